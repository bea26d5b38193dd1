/*
 * Derives a device-bound id string. It reads the unique-device-id property from a MediaDrm built
 * for the scheme in MY_UUID_WIDEVINE, then hashes those bytes into a name-based UUID.
 */
package com.obnevia.qreader.common.utils

import android.media.MediaDrm
import android.os.Build
import java.util.UUID

object UniqueIdUtil {
    const val TAG = "UniqueIdUtil"

    fun getUniqueId(): String {
        val MY_UUID_WIDEVINE =
            UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
        val wvDrm =
            MediaDrm(MY_UUID_WIDEVINE)
        val widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        // The MediaDrm is freed right after the read, using close on API 28 and later and the
        // older release before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) wvDrm.close() else @Suppress("DEPRECATION") wvDrm.release()
        // nameUUIDFromBytes hashes the raw bytes, so the same device bytes always give the same
        // string.
        val widevineIdStr = UUID.nameUUIDFromBytes(widevineId).toString()

        LogUtil.d(TAG, "UserUniqueId uniqueId : $widevineIdStr")
        return widevineIdStr
    }
}
