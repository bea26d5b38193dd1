/*
 * Hosts the history pager. init builds an adapter over three tab fragment classes, attaches it to
 * a ViewPager, then links a SmartTabLayout so tabs and pages stay in step. Tab titles are tinted
 * through a color state list keyed on the selected state. The fragment registers as page-change
 * listener but its callbacks do nothing, and it does not use the event bus. performClickTab
 * depends on init having assigned viewPagerTab, so call it only after init.
 */
package com.obnevia.qreader.main.frame.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.fragment.BaseFragment
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.fragment.HistoryCreatedTabFragment
import com.obnevia.qreader.fragment.HistoryGeneratedTabFragment
import com.obnevia.qreader.fragment.HistoryScannedTabFragment
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import kotlin.jvm.JvmStatic

/**
 * History screen with three pager tabs: created items first, scanned items second, generated
 * (styled) items third.
 */
class HistoryFragment : BaseFragment(), OnPageChangeListener {
    private lateinit var viewPager: ViewPager
    private lateinit var viewPagerTab: SmartTabLayout


    /**
     * Built with childFragmentManager, so the tab fragments are children of this fragment rather
     * than of the activity.
     */
    private lateinit var adapter: FragmentPagerItemAdapter

    override fun isRegisterEventbus(): Boolean {
        return false
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_history
    }

    private val TAG: String = "HistoryFragment"
    override fun init(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "initView")

        viewPager = mBaseRootView.findViewById(R.id.viewpager)
        // Each add appends a page, so a tab's position equals its call order: 0, 1, 2.
        adapter = FragmentPagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(_mActivity)
                .add(R.string.history_title_created, HistoryCreatedTabFragment::class.java)
                .add(R.string.history_title_scanned, HistoryScannedTabFragment::class.java)
                .add(R.string.history_title_generated, HistoryGeneratedTabFragment::class.java)
                .create()
        )
        // The adapter must be on the pager before setViewPager below, since the tab strip builds
        // its tabs from the pager's adapter.
        viewPager.setAdapter(adapter)
        viewPagerTab = mBaseRootView.findViewById(R.id.viewpager_tab)
        // A negated attribute matches when that state is absent, so the first row covers
        // unselected tabs; rows pair with colors by index, giving color_FFC5C5C7 when unselected
        // and color_FF393AB4 when selected.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            _mActivity.getColor(R.color.color_FFC5C5C7), _mActivity.getColor(R.color.color_FF393AB4)
        )
        val colorStateList = ColorStateList(states, colors)
        viewPagerTab.setDefaultTabTextColor(colorStateList)
        viewPagerTab.setViewPager(viewPager)
        // SmartTabLayout forwards the pager's page-change events to this listener.
        viewPagerTab.setOnPageChangeListener(this)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "onEnterAnimationEnd")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy")

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        LogUtil.i(TAG, "onSupportVisible")
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        LogUtil.i(TAG, "onSupportInvisible")
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Selects a tab as if the user tapped it; position must be 0, 1 or 2, matching the adapter order
     * above.
     */
    fun performClickTab(position: Int) {
        // getTabAt returns the tab strip's child at that index; an index with no tab gives null,
        // and the performClick call then throws.
        val tab = viewPagerTab.getTabAt(position)
        tab.performClick()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HistoryFragment {
            val args = Bundle()
            val fragment = HistoryFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
