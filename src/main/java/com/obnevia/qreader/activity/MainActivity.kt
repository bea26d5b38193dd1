package com.obnevia.qreader.activity

import android.os.Bundle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.dialog.UpgradeDialog
import com.obnevia.qreader.dialog.UpgradeType
import com.obnevia.qreader.main.frame.fragment.MainFragment
import com.obnevia.qreader.main.frame.fragment.SettingFragment
import com.obnevia.qreader.main.frame.widget.MainTabView

/**
 * The main screen: hosts MainFragment and its bottom tabs.
 */
class MainActivity : BaseActivity() {

    companion object {
        /** The tab to open, one of MainTabView's TAB_ values; the Create tab when absent. */
        const val TAB_INDEX = "tabIndex"

        /**
         * The update check made when the main screen opens: only a forced update or a new
         * version shows the dialog.
         */
        @JvmStatic
        fun onRemoteConfigFetched(mFirebaseRemoteConfig: FirebaseRemoteConfig, activity: MainActivity, task: Task<*>) {
            val (type, versionName) = SettingFragment.checkUpgrade(mFirebaseRemoteConfig, activity, task)
            if (type == UpgradeType.TYPE_FORCE_VERSION || type == UpgradeType.TYPE_NEW_VERSION) {
                UpgradeDialog(activity, type, versionName).show()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance(intent.getIntExtra(TAB_INDEX, MainTabView.TAB_CREATE)))
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, RemoteConfigCompleteListener(mFirebaseRemoteConfig, this, 0) as OnCompleteListener<Boolean>)
        }
    }

    override fun initViews() {
    }
}
