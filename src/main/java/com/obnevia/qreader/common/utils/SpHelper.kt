/*
 * Stores app settings in one private SharedPreferences file named "default", with the key names
 * kept as constants. Ints, longs, floats, booleans and strings use the matching typed getters and
 * setters. Any other value travels through GsonUtil as a JSON string, and get chooses its branch
 * from the runtime type of its default value.
 */
package com.obnevia.qreader.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.obnevia.qreader.MainApplication

object SpHelper {
    const val NEVER_ASK_CAMERA_PERMISSION_AGAIN = "neverAskCameraPermissionAgain"
    const val NEVER_ASK_READ_EXTERNAL_STORAGE_PERMISSION_AGAIN = "neverAskReadExternalStoragePermissionAgain"
    const val NEVER_ASK_WRITE_EXTERNAL_STORAGE_PERMISSION_AGAIN = "neverAskWriteExternalStoragePermissionAgain"
    const val NEVER_ASK_NOTIFICATION_PERMISSION_AGAIN = "neverAskReadNotificationPermissionAgain"
    const val NEVER_ASK_ACCESS_FINE_LOCATION_PERMISSION_AGAIN = "neverAskAccessFineLocationPermissionAgain"
    const val NEVER_ASK_WRITE_CALENDAR_PERMISSION_AGAIN = "neverAskWriteCalendarPermissionAgain"
    const val IS_VIP = "isVip"
    const val DEVICE_ID_KEY = "device_id_key"
    const val SCAN_HISTORY_COUNT = "scanHistoryCount"
    const val CREATE_HISTORY_COUNT = "createHistoryCount"
    const val GENERATE_HISTORY_COUNT = "generateHistoryCount"
    const val PRODUCT_ID = "productId"

    /**
     * Opened on first use from MainApplication.instance(), so the application object must exist
     * before any access. It stays public because the public inline get reads it, and public inline
     * functions cannot reference private members.
     */
    val sp: SharedPreferences by lazy {
        MainApplication.instance().applicationContext.getSharedPreferences(
            "default", Context.MODE_PRIVATE
        )
    }

    fun clear() {
        sp.edit().clear().apply()
    }

    fun find(key: String): Boolean {
        return sp.contains(key)
    }

    /**
     * Returns defaultValue untouched when the key is absent. If the key was saved as a different
     * type, the typed getter throws ClassCastException.
     */
    inline fun <reified T> get(key: String, defaultValue: T): T {
        if (find(key)) {
            val result: T = when (defaultValue) {
                is Int -> {
                    sp.getInt(key, defaultValue) as T
                }

                is Long -> {
                    sp.getLong(key, defaultValue) as T
                }

                is Float -> {
                    sp.getFloat(key, defaultValue) as T
                }

                is Boolean -> {
                    sp.getBoolean(key, defaultValue) as T
                }

                is String -> {
                    sp.getString(key, defaultValue) as T
                }

                else -> {
                    // A null default also reaches this branch, since no is-check matches null. The
                    // stored JSON is then parsed into T's class.
                    val t = sp.getString(key, "")
                    GsonUtil.fromJson2Object(t, T::class.java)
                }
            }

            return result
        }

        return defaultValue as T
    }

    /**
     * Yields an empty string when no id has been saved, and DeviceIdUtil treats that as having no
     * id.
     */
    fun getDeviceId(): String {
        var result = ""
        if (find(DEVICE_ID_KEY)) {
            result = get(DEVICE_ID_KEY, "")
        }
        return result
    }

    /**
     * The write is committed with apply, which updates memory at once and saves to disk in the
     * background.
     */
    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            else -> {
                editor.putString(key, GsonUtil.toJson(value))
            }
        }
        editor.apply()
    }

    /**
     * Always returns true, whether or not the key existed.
     */
    fun remove(key: String): Boolean {
        if (!find(key)) {
            return true
        }
        sp.edit().remove(key).apply()
        return true
    }

    fun setDeviceId(deviceId: String) {
        put(DEVICE_ID_KEY, deviceId)
    }
}
