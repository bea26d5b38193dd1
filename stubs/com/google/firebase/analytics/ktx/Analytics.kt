// Stand-in for firebase-analytics-ktx: hands on to FirebaseAnalytics for the running
// application.
package com.google.firebase.analytics.ktx

import android.app.AppGlobals
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(AppGlobals.getInitialApplication())
