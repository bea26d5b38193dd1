/*
 * Lists history records in a RecyclerView, one row per HistoryEntity. setList copies records into
 * the adapter's own list and redraws every row. onBindViewHolder picks an icon and label from the
 * record's formatType and valueType, formats its timestamp, and shows a coloured status label only
 * for generated records. A row tap hands its position to the NavItemClickListener, and the caller
 * can turn that position back into a record with getItem.
 */
package com.obnevia.qreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.listener.NavItemClickListener
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryListAdapter(
    private val mContext: Context,
    private val listener: NavItemClickListener
) : RecyclerView.Adapter<HistoryListAdapter.MyViewHolder>() {

    /**
     * Owned by the adapter; setList replaces its contents rather than the list object.
     */
    private val list = arrayListOf<HistoryEntity>()

    /**
     * Returns the backing list itself, not a copy, so edits made through it reach the rows only
     * after a notify call.
     */
    fun getList(): ArrayList<HistoryEntity>? {
        return list
    }

    /**
     * Null and empty both clear the rows; otherwise the elements are copied, so later changes to
     * the argument do not reach the adapter. Example: five rows, then setList(null), gives zero
     * rows.
     */
    fun setList(list: ArrayList<HistoryEntity>?) {
        if (list != null && list.size > 0) {
            this.list.clear()
            this.list.addAll(list)
        } else {
            this.list.clear()
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.item_history_view, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getOrNull yields null for a position outside the list.
        val item = list.getOrNull(position)
        // Only these four two-dimensional formats get a per-content icon. Any other format, such
        // as a linear barcode, falls to the generic barcode branch whatever its valueType, so a
        // CODE_128 record holding a URL shows the barcode icon, not the link icon.
        if (item?.formatType == Barcode.FORMAT_QR_CODE || item?.formatType == Barcode.FORMAT_DATA_MATRIX || item?.formatType == Barcode.FORMAT_PDF417 || item?.formatType == Barcode.FORMAT_AZTEC) {
            // 二维码
            when (item.valueType) {
                Barcode.TYPE_URL -> {
                    holder.imgView.setImageResource(R.mipmap.ic_scan_result_type_link)
                    holder.nameView.setText(R.string.type_url)
                }
                Barcode.TYPE_PHONE -> {
                    holder.imgView.setImageResource(R.mipmap.ic_scan_result_type_tel)
                    holder.nameView.setText(R.string.type_tel)
                }
                Barcode.TYPE_EMAIL -> {
                    holder.imgView.setImageResource(R.mipmap.ic_scan_result_type_email)
                    holder.nameView.setText(R.string.type_email)
                }
                Barcode.TYPE_SMS -> {
                    holder.imgView.setImageResource(R.mipmap.ic_scan_result_type_sms)
                    holder.nameView.setText(R.string.type_sms)
                }
                Barcode.TYPE_CALENDAR_EVENT -> {
                    holder.imgView.setImageResource(R.mipmap.ic_scan_result_type_event)
                    holder.nameView.setText(R.string.type_event)
                }
                Barcode.TYPE_WIFI -> {
                    holder.imgView.setImageResource(R.mipmap.ic_scan_result_type_wifi)
                    holder.nameView.setText(R.string.type_wifi)
                }
                Barcode.TYPE_CONTACT_INFO -> {
                    holder.imgView.setImageResource(R.mipmap.ic_scan_result_type_vcard)
                    holder.nameView.setText(R.string.type_contact)
                }
                // Text, and any other type, is shown as text, as the detail screen parses it.
                else -> {
                    holder.imgView.setImageResource(R.mipmap.ic_scan_result_type_text)
                    holder.nameView.setText(R.string.type_text)
                }
            }
            // The timestamp is read as milliseconds since the epoch.
            holder.timeView.text = formatTime(item.timestamp)
            holder.contentView.text = item.data
        } else {
            // 条形码
            holder.imgView.setImageResource(R.mipmap.ic_scan_result_type_barcode_text)
            holder.nameView.setText(R.string.create_barcode_type_text)
            holder.timeView.text = formatTime(item?.timestamp!!)
            holder.contentView.text = item?.data
        }
        // Generated rows show a status label; artStatus values other than "generating" and
        // "done", including null, show as "error".
        if (CommonConstant.ACTION_TYPE_GENERATE == item!!.actionType) {
            holder.statusView.visibility = View.VISIBLE
            if ("generating" == item.artStatus) {
                holder.statusView.text = item.artStatus
                holder.statusView.setTextColor(mContext.getColor(com.google.android.libraries.places.R.color.quantum_yellow))
            } else if ("done" == item.artStatus) {
                holder.statusView.text = item.artStatus
                holder.statusView.setTextColor(mContext.getColor(com.google.android.libraries.places.R.color.quantum_googgreen))
            } else {
                holder.statusView.text = "error"
                holder.statusView.setTextColor(mContext.getColor(com.google.android.libraries.places.R.color.quantum_googred))
            }
        } else {
            // Rows are recycled, so the label is hidden and emptied here or a generated record's
            // status could show on a scanned one.
            holder.statusView.visibility = View.GONE
            holder.statusView.text = ""
        }

        // The listener is set again on each bind because the holder may now show a different
        // position.
        holder.rootLayout.setOnClickListener {
            listener.clickedItem(position)
        }
    }

    private fun formatTime(time: Long): String {
        // A new formatter per call uses the device's time zone and locale; for example, 0 formats
        // as 1970-01-01 00:00:00 only on a device set to UTC.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(time)
    }

    /**
     * Returns null when the position is out of range, rather than throwing.
     */
    fun getItem(position: Int): HistoryEntity? {
        return list.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no findViewById.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootLayout: LinearLayout = itemView.findViewById(R.id.root_layout)
        var imgView: ImageView = itemView.findViewById(R.id.img_iv)
        var nameView: TextView = itemView.findViewById(R.id.name_tv)
        var timeView: TextView = itemView.findViewById(R.id.time_tv)
        var contentView: TextView = itemView.findViewById(R.id.content_tv)
        var statusView: TextView = itemView.findViewById(R.id.status_tv)
    }
}
