/*
 * Puts the activity's current codeBitmap into its codeView through setImageBitmap.
 */
package com.obnevia.qreader.activity

fun setCodeImage(activity: CodeDetailActivity) {
    activity.codeView.setImageBitmap(activity.codeBitmap)
}
