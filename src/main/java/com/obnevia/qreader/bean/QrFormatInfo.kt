/*
 * One selectable QR format option: drawable resources for its checked and unchecked looks, a
 * string resource for its name, a checked flag and an integer value type.
 */
package com.obnevia.qreader.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import java.io.Serializable

class QrFormatInfo(@param:DrawableRes var checkedImgResourceId: Int,
                   @param:DrawableRes var uncheckedImgResourceId: Int,
                   @param:StringRes var nameResourceId: Int,
                    var checked: Boolean,
                    var valueType: Int):Serializable
