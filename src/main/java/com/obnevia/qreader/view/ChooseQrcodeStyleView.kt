/*
 * A vertical panel that shows QR style choices in a four-column grid and reports the picked style.
 * Data reaches the adapter through setAdapterData. A tap selects the item in the adapter and then,
 * if a callback is set, passes that item to onChooseQrcodeStyleChanged. initView wires the
 * listener that does this, so the adapter and listener exist as soon as either constructor
 * returns.
 */
package com.obnevia.qreader.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevia.qreader.R
import com.obnevia.qreader.adapter.QrStyleRecycleViewAdapter
import com.obnevia.qreader.bean.QrStyleInfo

class ChooseQrcodeStyleView : LinearLayout, View.OnClickListener, AdapterView.OnItemClickListener {

    private lateinit var context: Context
    private lateinit var qrStyleRecycleView: RecyclerView

    private lateinit var qrStyleAdapter: QrStyleRecycleViewAdapter

    private var callback: ChooseQrcodeStyleCallback? = null

    constructor(context: Context) : super(context) {
        // context must be assigned before initView, which reads it for inflation and the layout
        // manager; reversing the order throws on the uninitialized lateinit.
        this.context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        initView()
    }

    private fun initView() {
        removeAllViews()
        orientation = VERTICAL
        // With this view as root, the layout is attached to it and inflate returns this view
        // itself.
        val view = inflate(context, R.layout.layout_choose_qrcode_style, this)
        view.setOnClickListener(this)
        qrStyleRecycleView = view.findViewById<RecyclerView>(R.id.qr_style_gridview)
        qrStyleRecycleView.isNestedScrollingEnabled = false
        val gridViewLayoutManager = GridLayoutManager(context, 4)
        qrStyleRecycleView.layoutManager = gridViewLayoutManager
        qrStyleAdapter = QrStyleRecycleViewAdapter()
        qrStyleRecycleView.adapter = qrStyleAdapter
        qrStyleAdapter.onStyleItemClickListener = {
            qrStyleAdapter.selectItem(it)
            callback?.onChooseQrcodeStyleChanged(qrStyleAdapter.getItem(it))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {

        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        qrStyleAdapter.selectItem(position)
        callback?.onChooseQrcodeStyleChanged(qrStyleAdapter.getItem(position))
    }

    fun setAdapterData(list: ArrayList<QrStyleInfo>?) {
        qrStyleAdapter.setList(list)
    }

    /**
     * Passing null stops notifications, while taps still move the selection.
     */
    fun setCallback(callback: ChooseQrcodeStyleCallback?) {
        this.callback = callback
    }

    interface ChooseQrcodeStyleCallback {
        fun onChooseQrcodeStyleChanged(qrStyleInfo: QrStyleInfo)
    }
}
