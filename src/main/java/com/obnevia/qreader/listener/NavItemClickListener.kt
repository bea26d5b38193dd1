/*
 * Contract for reporting a navigation item click by its index.
 */
package com.obnevia.qreader.listener

interface NavItemClickListener {
    fun clickedItem(index: Int)

}
