package de.maxhenkel.qrscanner.parser

import android.os.Parcel
import android.os.Parcelable
import de.maxhenkel.qrscanner.parser.vevent.VEvent

/**
 * One scanned or created code: its text and ML Kit's format and value-type numbers.
 */
class ScanResult(val timestamp: Long, val data: String?, val formatType: Int, val valueType: Int) : Parcelable {

    /**
     * Picks the element that shows the content; anything not recognised is plain text.
     */
    fun parse(): ScanElement {
        val text = data.orEmpty()
        VEvent.parse(text)?.let { return VEventElement(this, it) }
        return TextElement(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        dest.writeString(data)
        dest.writeInt(formatType)
        dest.writeInt(valueType)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ScanResult> {
        override fun createFromParcel(parcel: Parcel) = ScanResult(parcel.readLong(), parcel.readString(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<ScanResult>(size)
    }
}
