/*
 * Holds one scan record: the barcode format, the value type, the raw text and a timestamp, plus
 * optional ART generation fields in the same row. Room stores it as the HistoryEntity table. The
 * Parcelable implementation lets the same object pass between Android components. writeToParcel
 * and the Parcel constructor handle the fields in one fixed order, which must stay the same on
 * both sides.
 */
package com.obnevia.qreader.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.mlkit.vision.barcode.common.Barcode

/**
 *  类 名  称：HistoryEntity
 *  功能描述：历史扫码记录存储对象
 *  1. Entity类必须存在主键PrimaryKey
 */
@Entity
class HistoryEntity : Parcelable {
    /**
     * Left at 0 before insert so Room generates the key; the assigned id comes back from insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0 //id

    /**
     * The value 3 marks an ART record, and the DAO's ART queries filter on it.
     */
    var actionType: Int // 扫描action类型，3=ART
    /**
     * Holds an ML Kit Barcode format constant, which isQrcode checks.
     */
    var formatType: Int // 条码格式类型
    var valueType: Int // value格式类型
    var data: String?
    var timestamp: Long

    // 扫码记录内直接存储ART任务数据
    var artId: String? = null

    var artUrl: String? = null

    // 生成状态：generating / done
    var artStatus: String? = null
    /**
     * Like artId, artUrl and artStatus, this stays null for plain scans and for rows migrated from
     * version 1.
     */
    var artStyleId: String? = null

    constructor(
        actionType: Int,
        formatType: Int,
        valueType: Int,
        data: String?,
        timestamp: Long
    ) {
        this.actionType = actionType
        this.formatType = formatType
        this.valueType = valueType
        this.data = data
        this.timestamp = timestamp
    }

    /**
     * Gives true only for the exact string done; null or generating both give false.
     */
    fun isDone(): Boolean {
        return "done" == artStatus
    }

    // 二维码类格式
    val isQrcode: Boolean
        get() = formatType == Barcode.FORMAT_QR_CODE || formatType == Barcode.FORMAT_AZTEC ||
                formatType == Barcode.FORMAT_DATA_MATRIX || formatType == Barcode.FORMAT_PDF417

    override fun toString(): String {
        return "HistoryEntity{" +
                "id=" + id +
                ", actionType='" + actionType + '\'' +
                ", formatType='" + formatType + '\'' +
                ", valueType='" + valueType + '\'' +
                ", data='" + data + '\'' +
                ", artId='" + artId + '\'' +
                ", artUrl='" + artUrl + '\'' +
                ", artStatus='" + artStatus + '\'' +
                ", artStyleId='" + artStyleId + '\'' +
                ", timestamp=" + timestamp +
                '}'
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes actionType, formatType, valueType, data, timestamp and id, then the four ART strings;
     * changing the order here alone would shift every later field when it is read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(actionType)
        dest.writeInt(formatType)
        dest.writeInt(valueType)
        dest.writeString(data)
        dest.writeLong(timestamp)
        dest.writeLong(id)
        dest.writeString(artId)
        dest.writeString(artUrl)
        dest.writeString(artStatus)
        dest.writeString(artStyleId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryEntity> =
            object : Parcelable.Creator<HistoryEntity> {
                // Delegates to the Parcel constructor, which reads the fields back in write order.
                override fun createFromParcel(source: Parcel): HistoryEntity {
                    return HistoryEntity(source)
                }

                // Slots start as null and are filled by the caller.
                override fun newArray(size: Int): Array<HistoryEntity?> {
                    // 创建数组
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Reads in the same order writeToParcel writes; null strings round-trip as null.
     */
    constructor(parcel: Parcel) {
        actionType = parcel.readInt()
        formatType = parcel.readInt()
        valueType = parcel.readInt()
        data = parcel.readString()
        timestamp = parcel.readLong()
        id = parcel.readLong()
        artId = parcel.readString()
        artUrl = parcel.readString()
        artStatus = parcel.readString()
        artStyleId = parcel.readString()
    }
}
