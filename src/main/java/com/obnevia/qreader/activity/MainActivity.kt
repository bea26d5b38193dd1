package com.obnevia.qreader.activity

import android.os.Bundle
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.main.frame.fragment.MainFragment
import com.obnevia.qreader.main.frame.widget.MainTabView

/**
 * The main screen: hosts MainFragment and its bottom tabs.
 */
class MainActivity : BaseActivity() {

    companion object {
        /** The tab to open, one of MainTabView's TAB_ values; the Create tab when absent. */
        const val TAB_INDEX = "tabIndex"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance(intent.getIntExtra(TAB_INDEX, MainTabView.TAB_CREATE)))
        }
    }

    override fun initViews() {
    }
}
