package com.obnevia.qreader.activity

// Returns null when there is no scan result; parse() falls back to a text element.
fun parseScanResult(activity: CodeDetailActivity): Unit? {
    // The element is stored on the activity, null when there is no scan result.
    activity.element = activity.scanResult?.parse()
    return activity.element?.create(activity)
}
