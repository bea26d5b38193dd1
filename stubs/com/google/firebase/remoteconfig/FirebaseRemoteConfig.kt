// Stand-in for Firebase Remote Config: the values come from the JSON file that the system property
// (or environment variable) qreader.remoteConfig names; with none, or with a file that cannot be
// read, the fetch fails.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File

class FirebaseRemoteConfig private constructor() {
    private var values = JSONObject()

    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty(SETTING) ?: System.getenv(SETTING)
            ?: return Tasks.forException(IllegalStateException("No remote config file is set."))
        return try {
            values = JSONObject(File(path).readText())
            // This is true even when nothing changed, whereas Firebase gives false for values that
            // were already active.
            Tasks.forResult(true)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    /** A value that is itself an object or array comes back as its JSON text. */
    fun getString(key: String): String = values.opt(key)?.toString() ?: ""

    companion object {
        const val SETTING = "qreader.remoteConfig"
        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance() = sharedInstance
    }
}
