/*
 * Forwards to the activity's loadArtQrcode so callers need only a top-level function.
 */
package com.obnevia.qreader.activity

fun runLoadArtQrcode(activity: CodeDetailActivity) {
    activity.loadArtQrcode()
}
