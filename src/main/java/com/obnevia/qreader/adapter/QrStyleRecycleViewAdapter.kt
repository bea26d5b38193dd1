/*
 * Shows a list of QR style choices, each with an icon loaded by Glide and a name, and highlights
 * the entry whose checked flag is 1. Callers replace the data with setList, mark a choice with
 * selectItem and read entries back with getItem. Each of these changes the adapter's own list and
 * then redraws every row with notifyDataSetChanged. A row click only passes its bound position to
 * onStyleItemClickListener, so the owner decides whether to call selectItem.
 */
package com.obnevia.qreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.R
import com.obnevia.qreader.bean.QrStyleInfo

class QrStyleRecycleViewAdapter : RecyclerView.Adapter<QrStyleRecycleViewAdapter.QrStyleViewHolder>() {

    /**
     * While this is null, row taps do nothing.
     */
    var onStyleItemClickListener: ((position: Int) -> Unit)? = null
    /**
     * Rows read only this list; setList copies the caller's elements into it rather than keeping
     * the caller's list.
     */
    private val list = mutableListOf<QrStyleInfo>()

    fun clear(){
        list.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int):QrStyleInfo{
        return list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Sets checked to 1 on the entry at position and to 0 on every other entry. A position outside
     * 0 until size leaves every entry unchecked, for example position 5 with three entries.
     */
    fun selectItem(position: Int) {
        if (list.size > 0) {
            for (i in 0 until list.size) {
                if (i == position) {
                    list[i].setChecked(1)
                } else {
                    list[i].setChecked(0)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Null or empty input just empties the list and redraws.
     */
    fun setList(list: List<QrStyleInfo>?) {
        if (null == list || list.isEmpty()) {
            this.list.clear()
            notifyDataSetChanged()
            return
        }
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: QrStyleViewHolder, position: Int) {
        val qrStyleInfo = list[position]
        // Checked rows show the oval marker and colour the name with colorPrimaryDark. Unchecked
        // rows hide the marker and use color_FF444444.
        if (qrStyleInfo.isChecked()) {
            viewHolder.ovalImg.visibility = View.VISIBLE
            viewHolder.qrStyleNameView.setTextColor(
                    MainApplication.instance().getColor(R.color.colorPrimaryDark))
        } else {
            viewHolder.ovalImg.visibility = View.GONE
            viewHolder.qrStyleNameView.setTextColor(
                    MainApplication.instance().getColor(R.color.color_FF444444))
        }
        Glide.with(MainApplication.instance()).load(qrStyleInfo.iconUrl).into(viewHolder.qrStyleImageView)
        viewHolder.qrStyleNameView.text = qrStyleInfo.displayName
        // The listener receives the position captured at bind time. This stays correct because
        // every data change in this adapter rebinds all rows.
        viewHolder.itemView.setOnClickListener {
            onStyleItemClickListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): QrStyleViewHolder {
        val imageItemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_qr_style, viewGroup, false)
        return QrStyleViewHolder(imageItemView)
    }

    class QrStyleViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {

        val rootView: LinearLayout = viewItem.findViewById(R.id.root_view)
        val qrStyleImageView: ImageView = viewItem.findViewById(R.id.qr_style_img)
        val qrStyleNameView: TextView = viewItem.findViewById(R.id.qr_style_name)
        val ovalImg: View = viewItem.findViewById(R.id.oval_img)

    }
}
