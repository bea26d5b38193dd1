/*
 * Hosts MainFragment in fl_container on the tab named by TAB_INDEX and, on a fresh start, fetches
 * and activates Firebase Remote Config, which onRemoteConfigFetched checks through
 * SettingFragment.checkUpgrade. A scan returned from ScannerActivity is saved through
 * HistoryHelper and then opened in CodeDetailActivity, with the scan and its saved row packed into
 * one bundle.
 */
package com.obnevia.qreader.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.dialog.UpgradeDialog
import com.obnevia.qreader.dialog.UpgradeType
import com.obnevia.qreader.main.frame.fragment.MainFragment
import com.obnevia.qreader.main.frame.fragment.SettingFragment
import com.obnevia.qreader.main.frame.widget.MainTabView
import de.maxhenkel.qrscanner.parser.ScanResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
            // This runs only on a fresh start: after recreation the fragment manager restores
            // MainFragment itself, and the config fetch is not repeated. A missing TAB_INDEX extra
            // opens TAB_CREATE.
            loadRootFragment(R.id.fl_container, MainFragment.newInstance(intent.getIntExtra(TAB_INDEX, MainTabView.TAB_CREATE)))
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // Passing the activity scopes the listener to it, so Tasks removes it when the
            // activity stops.
            mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, RemoteConfigCompleteListener(mFirebaseRemoteConfig, this, 0) as OnCompleteListener<Boolean>)
        }
    }

    override fun initViews() {
        // A tap on the styled-code notification opens the History tab on its Generated list.
        if (intent.getStringExtra(CommonConstant.NOTIFICATION_TYPE) == CommonConstant.NOTIFICATION_TYPE_GENERATE_ART_QRCODE) {
            // The posted lookup runs later on the main thread, and the safe cast makes it a no-op
            // when the container holds no MainFragment. The extra is read from the intent, so it
            // acts again after recreation.
            findViewById<View>(R.id.fl_container).post {
                (supportFragmentManager.findFragmentById(R.id.fl_container) as? MainFragment)?.showTabForNotification(MainTabView.TAB_HISTORY)
            }
        }
    }

    /**
     * A scan comes back from ScannerActivity: it is saved as a scanned row and opened on the
     * detail screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for SCAN_REQUEST_CODE that carries data goes on; a result
        // without text, such as a barcode with no raw value, is dropped on the next line.
        if (requestCode != CommonConstant.SCAN_REQUEST_CODE || resultCode != RESULT_OK || data == null) return
        val text = data.getStringExtra(CommonConstant.SCAN_CODE_TEXT) ?: return
        // Missing extras fall back to FORMAT_UNKNOWN and TYPE_TEXT.
        val formatType = data.getIntExtra(CommonConstant.SCAN_FORMAT_TYPE, Barcode.FORMAT_UNKNOWN)
        val valueType = data.getIntExtra(CommonConstant.SCAN_VALUE_TYPE, Barcode.TYPE_TEXT)
        GlobalScope.launch {
            // The row is written on the IO dispatcher, and the detail screen starts only after the
            // saved entity comes back.
            val historyEntity = withContext(Dispatchers.IO) {
                HistoryHelper.saveHistory(CommonConstant.ACTION_TYPE_SCAN, formatType, valueType, text)
            }
            withContext(Dispatchers.Main) {
                val bundle = Bundle()
                bundle.putString(CommonConstant.TITLE, getString(R.string.qrcode_detail_title_scanned_code))
                // ScanResult reuses the saved row's timestamp, so the detail screen and the
                // history row show the same time.
                bundle.putParcelable(CommonConstant.SCAN_RESULT, ScanResult(historyEntity.timestamp, text, formatType, valueType))
                bundle.putParcelable(CommonConstant.HISTORY_ENTITY, historyEntity)
                startActivity(Intent(this@MainActivity, CodeDetailActivity::class.java).putExtra(CommonConstant.PARAMS_BUNDLE, bundle))
            }
        }
    }
}
