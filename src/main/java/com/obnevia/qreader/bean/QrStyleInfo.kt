/*
 * A QR style entry with an id, a display name and an icon URL. It also has a checked flag stored
 * as an Int, where 1 means selected, which the style adapter reads through isChecked. It can be
 * passed in a Parcel and copied with clone.
 */
package com.obnevia.qreader.bean

import android.os.Parcel
import android.os.Parcelable

class QrStyleInfo() : Parcelable, Cloneable {


    var id: String? = null
    var displayName: String? = null
    var iconUrl: String? = null
    private var checked: Int = 0

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other would shift every field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        displayName = parcel.readString()
        iconUrl = parcel.readString()
        checked = parcel.readInt()
    }

    fun getChecked(): Int {
        return checked
    }

    fun isChecked(): Boolean {
        return checked == 1
    }

    fun setChecked(checked: Int) {
        this.checked = checked
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(iconUrl)
        parcel.writeInt(checked)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QrStyleInfo> {
        override fun createFromParcel(parcel: Parcel): QrStyleInfo {
            return QrStyleInfo(parcel)
        }

        override fun newArray(size: Int): Array<QrStyleInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Makes a shallow field-by-field copy through Object.clone. If that fails, it returns a blank
     * instance with checked 0 instead of throwing.
     */
    public override fun clone(): QrStyleInfo {
        try {
            val clone = super.clone() as? QrStyleInfo
            return clone ?: QrStyleInfo()
        } catch (e: CloneNotSupportedException) {
            return QrStyleInfo()
        }
    }
}
