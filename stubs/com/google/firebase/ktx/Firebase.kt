// Stand-in for firebase-common-ktx's entry point (the ktx artifacts are not served here).
package com.google.firebase.ktx

object Firebase
