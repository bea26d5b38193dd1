/*
 * Builds a bottom bar of five tabs from one inflated layout and turns taps on them into listener
 * callbacks. init inflates the layout, binds each tab with its icon and label, and calls the
 * enable methods, which wire each tab's click to its show method. A show method first marks its
 * tab as checked, which moves the selected state and label color from the previously checked tab,
 * and then reports the previous and new tab type to the listener. lastType is the state these
 * paths share, and setCheckedTab changes it and the highlight from outside without notifying the
 * listener.
 */
package com.obnevia.qreader.main.frame.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obnevia.qreader.R

/**
 * Both constructors run init, so every view and click listener is bound as soon as the bar is
 * constructed.
 */
class MainTabView : LinearLayout {

    constructor(context: Context?) : super(context) {
        this.init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.init()
    }

    companion object {
        /**
         * TAB_NONE matches no branch in setCheckedTab, so passing it there sets lastType to -1 and
         * leaves the highlight alone.
         */
        const val TAB_NONE = -1
        const val TAB_CREATE = 0
        const val TAB_SCAN = 1
        const val TAB_HISTORY = 2
        const val TAB_SETTING = 3
        const val TAB_GENERATE = 4
    }

    private var mTabClickedListener: MainTabClickedListener? = null

    private lateinit var mCreateTab: MainTabItemView
    private lateinit var mScanTab: MainTabItemView
    private lateinit var mHistoryTab: MainTabItemView
    private lateinit var mSettingTab: MainTabItemView
    private lateinit var mGenerateTab: MainTabItemView

    private lateinit var mCreateImgView: ImageView
    private lateinit var mScanImgView: ImageView
    private lateinit var mHistoryImgView: ImageView
    private lateinit var mSettingImgView: ImageView
    private lateinit var mGenerateImgView: ImageView

    private lateinit var mCreateTextView: TextView
    private lateinit var mScanTextView: TextView
    private lateinit var mHistoryTextView: TextView
    private lateinit var mSettingTextView: TextView
    private lateinit var mGenerateTextView: TextView

    /**
     * Null until the first non-scan tab is checked; from then on checkedTab keeps it pointing at
     * the one highlighted tab.
     */
    private var mCheckedView: MainTabItemView? = null

    /**
     * The type most recently shown, handed to the listener as the previous tab; it starts at the
     * create tab.
     */
    private var lastType = TAB_CREATE

    /**
     * Clears the selection and resets the label color on the old tab before highlighting the new
     * one, so at most one tab is selected at a time.
     */
    private fun checkedTab(view: MainTabItemView) {
        // The scan tab never becomes the checked tab
        if (mCheckedView == view || mScanTab == view) {
            return
        }
        mCheckedView?.let {
            it.isSelected = false
            tabTextView(it)?.setTextColor(resources.getColor(R.color.color_FF8998AA))
        }
        view.isSelected = true
        tabTextView(view)?.setTextColor(resources.getColor(R.color.colorPurple))
        mCheckedView = view
    }

    /**
     * Compares against the bound tab fields, so it must only run after init has assigned them.
     */
    private fun tabTextView(tab: View): TextView? {
        when (tab) {
            mCreateTab -> return mCreateTextView
            mScanTab -> return mScanTextView
            mHistoryTab -> return mHistoryTextView
            mSettingTab -> return mSettingTextView
            mGenerateTab -> return mGenerateTextView
        }
        // Reached only for a view that is none of the five tabs; callers then skip the color
        // change.
        return null
    }

    /**
     * The listener sees lastType before it is overwritten. Scan does not replace lastType, so with
     * lastType at TAB_HISTORY a scan tap reports (2, 1) and keeps 2, and a later create tap
     * reports (2, 0).
     */
    private fun onClickedTab(type: Int) {
        mTabClickedListener?.onTabItemClicked(lastType, type)
        if (type != TAB_SCAN) {
            lastType = type
        }
    }

    /**
     * Makes the tab fully opaque, routes its clicks to the matching show method and sets its icon;
     * calling it again only replaces the click listener and icon.
     */
    fun enableCreate() {
        mCreateTab.apply {
            alpha = 1f
            setOnClickListener {
                showCreate()
            }
        }
        mCreateImgView.apply {
            setImageResource(R.drawable.ic_main_tab_create_selector)
        }
    }

    fun enableHistory() {
        mHistoryTab.apply {
            alpha = 1f
            setOnClickListener {
                showHistory()
            }
        }
        mHistoryImgView.apply {
            setImageResource(R.drawable.ic_main_tab_history_selector)
        }
    }

    fun enableScan() {
        mScanTab.apply {
            alpha = 1f
            setOnClickListener {
                showScan()
            }
        }
        mScanImgView.apply {
            setImageResource(R.drawable.ic_main_tab_scan_selector)
        }
    }

    fun enableSetting() {
        mSettingTab.apply {
            alpha = 1f
            setOnClickListener {
                showSetting()
            }
        }
        mSettingImgView.apply {
            setImageResource(R.drawable.ic_main_tab_setting_selector)
        }
    }

    fun enableGenerate() {
        mGenerateTab.apply {
            alpha = 1f
            setOnClickListener {
                showGenerate()
            }
        }
        mGenerateImgView.apply {
            setImageResource(R.drawable.ic_main_tab_generate_selector)
        }
    }

    fun init() {
        // Clears any children first so the five tabs are inflated once, even if init runs again.
        this.removeAllViews()
        orientation = LinearLayout.HORIZONTAL
        // View.inflate with this as the root attaches the layout and returns this view, so the
        // background color and the lookups below apply to the bar itself.
        View.inflate(context, R.layout.layout_main_tab, this).let {
            it.setBackgroundColor(context.resources.getColor(R.color.COLOR_F5F7F7F7))
            mCreateTab = it.findViewById(R.id.bottom_tab_create)
            mScanTab = it.findViewById(R.id.bottom_tab_scan)
            mHistoryTab = it.findViewById(R.id.bottom_tab_history)
            mSettingTab = it.findViewById(R.id.bottom_tab_setting)
            mGenerateTab = it.findViewById(R.id.bottom_tab_generate)
            mCreateImgView = it.findViewById(R.id.tab_create_img)
            mScanImgView = it.findViewById(R.id.tab_scan_img)
            mHistoryImgView = it.findViewById(R.id.tab_history_img)
            mSettingImgView = it.findViewById(R.id.tab_setting_img)
            mGenerateImgView = it.findViewById(R.id.tab_generate_img)
            mCreateTextView = it.findViewById(R.id.tab_create_tv)
            mScanTextView = it.findViewById(R.id.tab_scan_tv)
            mHistoryTextView = it.findViewById(R.id.tab_history_tv)
            mSettingTextView = it.findViewById(R.id.tab_setting_tv)
            mGenerateTextView = it.findViewById(R.id.tab_generate_tv)

            // These calls need all fifteen fields assigned above, or lateinit access would throw.
            enableCreate()
            enableScan()
            enableHistory()
            enableSetting()
            enableGenerate()
        }
    }

    /**
     * Passing null stops the callbacks, while tapped tabs still move the highlight.
     */
    fun setTabClickedListener(tabClickedListener: MainTabClickedListener?) {
        this.mTabClickedListener = tabClickedListener
    }

    /**
     * Unlike a tap, this sets lastType for any value, scan included, and calls no listener.
     */
    fun setCheckedTab(type: Int) {
        lastType = type
        // Values outside the five tab constants, including TAB_NONE, leave the checked tab
        // unchanged.
        when (type) {
            TAB_CREATE -> checkedTab(mCreateTab)
            TAB_SCAN -> checkedTab(mScanTab)
            TAB_HISTORY -> checkedTab(mHistoryTab)
            TAB_SETTING -> checkedTab(mSettingTab)
            TAB_GENERATE -> checkedTab(mGenerateTab)
        }
    }

    fun showCreate() {
        checkedTab(mCreateTab)
        onClickedTab(TAB_CREATE)
    }

    /**
     * checkedTab ignores the scan tab, so the highlight stays on the previous tab while the
     * listener is told about scan.
     */
    fun showScan() {
        checkedTab(mScanTab)
        onClickedTab(TAB_SCAN)
    }

    fun showHistory() {
        checkedTab(mHistoryTab)
        onClickedTab(TAB_HISTORY)
    }

    fun showSetting() {
        checkedTab(mSettingTab)
        onClickedTab(TAB_SETTING)
    }

    fun showGenerate() {
        checkedTab(mGenerateTab)
        onClickedTab(TAB_GENERATE)
    }

    /**
     * Receives the previous tab type and the newly tapped one, in that order.
     */
    interface MainTabClickedListener {

        fun onTabItemClicked(lastType: Int, type: Int)

    }

}
