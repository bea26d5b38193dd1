/*
 * Converts values to and from JSON through one shared Gson instance.
 */
package com.obnevia.qreader.common.utils

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson2Object(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
