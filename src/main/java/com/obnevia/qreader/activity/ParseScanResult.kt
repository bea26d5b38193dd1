package com.obnevia.qreader.activity

// Returns null when there is no scan result or it could not be parsed.
fun parseScanResult(activity: CodeDetailActivity): Unit? {
    // The element is stored on the activity even when parsing yields null.
    activity.element = activity.scanResult?.parse()
    return activity.element?.create(activity)
}
