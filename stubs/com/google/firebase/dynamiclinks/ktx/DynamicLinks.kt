// Stand-in for Firebase Dynamic Links (the service is gone): every short-link request fails, so
// callers keep the long URL.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase

class FirebaseDynamicLinks internal constructor()

class DynamicLinkBuilder {
    var link: Uri? = null
    var domainUriPrefix: String? = null
}

class ShortDynamicLink(val shortLink: Uri?)

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLinkBuilder.() -> Unit): Task<ShortDynamicLink> {
    DynamicLinkBuilder().init()
    return Tasks.forException(UnsupportedOperationException("Dynamic links are not available."))
}
