/*
 * Task record holding an id, a priority and a status string, all nullable.
 */
package com.obnevia.qreader.bean

import java.io.Serializable

class QrTaskInfo: Serializable{
    var id: Int ?= null
    var priority: Int ?= null
    var status: String ?= null
}
