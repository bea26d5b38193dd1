/*
 * Supplies a device identifier: a UUID saved through SpHelper, created at random the first time
 * and reused afterwards. The UUID is held in the companion, so every instance shares it.
 * getDeviceId fills it lazily through createUUID, then replaces it with a fresh saved one whenever
 * isSameChar judges it degenerate.
 */
package com.obnevia.qreader.common.utils

import android.text.TextUtils
import java.util.UUID

class DeviceIdUtil private constructor() {

    companion object {
        private const val TAG = "DeviceIdUtil"
        /**
         * Shared in-memory copy of the id. It is null until createUUID runs, and again after
         * destroy.
         */
        private var uuid: UUID? = null
        private var instance: DeviceIdUtil? = null
        private fun createUUID() {
            try {
                // The class lock, with the recheck inside it, keeps two threads from both finding
                // no stored id and each saving a different random UUID.
                synchronized(DeviceIdUtil::class.java) {

                    if (uuid == null) {
                        val deviceId = SpHelper.getDeviceId()
                        if (!deviceId.isEmpty()) {
                            // A malformed stored string makes fromString throw, which lands in the
                            // catch below and replaces it with a new saved UUID.
                            uuid = UUID.fromString(deviceId)
                            LogUtil.d(TAG, "Read UUID from SharedPreference success")
                        } else {
                            uuid = UUID.randomUUID()
                            SpHelper.setDeviceId(uuid!!.toString())
                            LogUtil.d(TAG, "Save UUID to SharedPreference success")
                        }
                    }
                }
            } catch (e: Exception) {
                // Fallback when reading or parsing fails. The new random id stays in memory even
                // if saving it also fails.
                try {
                    uuid = UUID.randomUUID()
                    LogUtil.d(TAG, "Create random UUID success")
                    SpHelper.setDeviceId(uuid!!.toString())
                    LogUtil.d(TAG, "Save UUID to SharedPreference success")
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }

        fun getInstance(): DeviceIdUtil? {
            if (instance == null) {
                instance = DeviceIdUtil()
            }
            return instance
        }

        /**
         * Returns true for an empty string, for one character repeated throughout, or for a string
         * holding six equal digits in a row. An exception also yields true, so the caller
         * regenerates.
         */
        fun isSameChar(str: String): Boolean {
            try {
                if (TextUtils.isEmpty(str)) return true
                val chars = str.toCharArray()
                if (chars.size > 0) {
                    val c1 = chars[0]
                    var flag = true
                    for (c in chars) {
                        if (c1 != c) {
                            flag = false
                            break
                        }
                    }
                    // A run of six identical digits also counts as a degenerate id
                    if (!flag) for (i in 0..9) {
                        val temp = i.toString() + ""
                        // For example, "ab000000-..." contains "000000" when i is 0 and returns
                        // true.
                        if (str.contains("$temp$temp$temp$temp$temp$temp")) {
                            return true
                        }
                    }
                    return flag
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    /**
     * Clears only the in-memory copy, so the next getDeviceId reloads the stored id rather than
     * making a new one.
     */
    fun destroy() {
        uuid = null
    }

    fun getDeviceId(): String {
        if (uuid == null) {
            createUUID()
        }
        var deviceUUId = uuid.toString()
        // A degenerate id is swapped for a random one and the stored value is overwritten, so
        // later reads see the replacement.
        if (TextUtils.isEmpty(deviceUUId) || isSameChar(deviceUUId)) {
            try {
                uuid = UUID.randomUUID()
                LogUtil.d(TAG, "Create random UUID success")


                SpHelper.setDeviceId(uuid!!.toString())
                LogUtil.d(TAG, "Save UUID to SharedPreference success")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        LogUtil.d(TAG, "deviceUUId : ${uuid}")
        return uuid.toString()
    }
}
