/*
 * Response for a posted QR code, holding its id, status and returned URLs.
 */
package com.obnevia.qreader.bean

import java.io.Serializable

class PostQrcodeResponse: Serializable{
    var id: String? = null
    var status: String? = null
    var urls: Array<String>? = null
}
