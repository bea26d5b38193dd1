/*
 * Gives the app a Preferences DataStore named Constant.AD_CONFIG, reached through the application
 * context. Blocking get and put helpers pick a typed key from the runtime type of the value or the
 * default. The extension forms forward to the top-level functions.
 */
package com.obnevia.qreader.common.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.obnevia.qreader.common.constant.Constant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

private val Context.adConfigDataStore: DataStore<Preferences> by preferencesDataStore(name = Constant.AD_CONFIG)

/**
 * The ad config store, one per process.
 */
fun getAdConfig(context: Context): DataStore<Preferences> = context.applicationContext.adConfigDataStore

/**
 * The JvmName keeps this extension's static JVM method from clashing with getAdConfig(Context),
 * which has the same parameters.
 */
@JvmName("getContextAdConfig")
fun Context.getAdConfig(): DataStore<Preferences> = getAdConfig(this)

/**
 * The key's type follows the value's: Boolean, Int, Long, Float or String.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> preferencesKey(key: String, value: T): Preferences.Key<T> = when (value) {
    is Boolean -> booleanPreferencesKey(key)
    is Int -> intPreferencesKey(key)
    is Long -> longPreferencesKey(key)
    is Float -> floatPreferencesKey(key)
    is String -> stringPreferencesKey(key)
    else -> throw IllegalArgumentException("Unsupported type for $key")
} as Preferences.Key<T>

/**
 * Reads the stored value, or defaultValue when the key is missing.
 */
fun <T> getData(dataStore: DataStore<Preferences>, key: String, defaultValue: T): T = runBlocking {
    // For getData(store, "count", 0) the key is intPreferencesKey("count"), and a missing entry
    // gives 0. A null default matches no branch and throws IllegalArgumentException. runBlocking
    // holds the caller until the first snapshot is read.
    dataStore.data.first()[preferencesKey(key, defaultValue)] ?: defaultValue
}

fun <T> putData(dataStore: DataStore<Preferences>, key: String, value: T) {
    // edit commits the change before runBlocking returns.
    runBlocking { dataStore.edit { it[preferencesKey(key, value)] = value } }
}

/**
 * Named apart for the same JVM clash, with the top-level getData and putData.
 */
@JvmName("getDataOf")
fun <T> DataStore<Preferences>.getData(key: String, defaultValue: T): T = getData(this, key, defaultValue)

@JvmName("putDataOf")
fun <T> DataStore<Preferences>.putData(key: String, value: T) = putData(this, key, value)
