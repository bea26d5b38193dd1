/*
 * Backs a grid of format choices where the selection lives in each item's checked flag. selectItem
 * checks the tapped item and unchecks the rest, and getView draws each cell with its checked or
 * unchecked image and text colour. getCheckedItemList and hasItemChecked read the selection back.
 * The list holds the same QrFormatInfo objects passed to setList, so the flags selectItem changes
 * are visible on those objects too.
 */
package com.obnevia.qreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obnevia.qreader.R
import com.obnevia.qreader.bean.QrFormatInfo

class QrFormatGridAdapter(private val context: Context) : BaseAdapter() {
    private val list = arrayListOf<QrFormatInfo>()
    private val inflater = LayoutInflater.from(context)

    /**
     * Returns null, not an empty list, when no item is checked or the list is empty; checked items
     * keep their list order.
     */
    fun getCheckedItemList(): List<QrFormatInfo>? {
        var mList: ArrayList<QrFormatInfo>? = null
        if (list.size > 0) {
            for (item in list) {
                if (item.checked) {
                    if (mList == null) {
                        mList = arrayListOf()
                    }
                    mList.add(item)
                }
            }
        }
        return mList
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ViewHolder
        var view = convertView
        // A new cell stores its holder as the view tag, which the else branch reads back when the
        // cell is recycled.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_qr_format, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view?.tag as ViewHolder
        }

        val item = getItem(position) ?: return view

        if (item.checked) {
            holder.qrFormatImageView.setImageResource(item.checkedImgResourceId)
            holder.qrFormatNameView.setTextColor(context.getColor(R.color.colorWhite))
        } else {
            holder.qrFormatImageView.setImageResource(item.uncheckedImgResourceId)
            holder.qrFormatNameView.setTextColor(context.getColor(R.color.color_99FFFFFF))
        }
        holder.qrFormatNameView.setText(item.nameResourceId)

        return view
    }

    fun hasItemChecked(): Boolean {
        if (list.size > 0) {
            for (item in list) {
                if (item.checked) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Single selection: with three items, selectItem(1) leaves the flags false, true, false, and
     * an out-of-range position such as 5 unchecks every item.
     */
    fun selectItem(position: Int) {
        if (list.size > 0) {
            for (i in 0 until list.size) {
                if (i == position) {
                    list[i].checked = true
                } else {
                    list[i].checked = false
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Clears first, so null or empty leaves the grid with no cells.
     */
    fun setList(list: List<QrFormatInfo>?) {
        this.list.clear()
        if (list != null && list.size > 0) {
            this.list.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): QrFormatInfo {
        return list[position]
    }

    /**
     * Ids are positions, so they change when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }

    inner class ViewHolder(view: View) {
        var rootView: LinearLayout = view.findViewById(R.id.root_view)
        var qrFormatImageView: ImageView = view.findViewById(R.id.qr_style_img)
        var qrFormatNameView: TextView = view.findViewById(R.id.qr_style_name)
    }
}
