/*
 * Declares file-private key strings for string, int, boolean, serializable and parcelable values.
 */
package com.obnevia.qreader.common.base.bean

private const val KEY_STRING = "key_string"
private const val KEY_INT = "key_int"
private const val KEY_BOOL = "key_bool"
private const val KEY_SERIALIZABLE = "key_serializable"
private const val KEY_PARCELABLE = "key_parcelable"
