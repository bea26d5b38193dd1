// Stand-in for firebase-common-ktx's entry point.
package com.google.firebase.ktx

object Firebase
