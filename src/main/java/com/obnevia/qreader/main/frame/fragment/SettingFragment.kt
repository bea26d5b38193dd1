/*
 * Runs a settings screen with rows for checking for updates, opening the privacy terms and rating
 * the app. init binds the rows and registers the fragment as their click listener, and onClick
 * sends each tap to its handler. An update check fetches and activates Firebase Remote Config and
 * hands the result to a RemoteConfigCompleteListener. onRemoteConfigFetched in the companion turns
 * a finished fetch into a dialog by way of checkUpgrade. A rating is sent to the store or to email
 * depending on a limit read from the ad config.
 */
package com.obnevia.qreader.main.frame.fragment

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obnevia.qreader.R
import com.obnevia.qreader.activity.RemoteConfigCompleteListener
import com.obnevia.qreader.activity.WebActivity
import com.obnevia.qreader.common.base.ui.fragment.BaseFragment
import com.obnevia.qreader.common.constant.Constant
import com.obnevia.qreader.common.utils.EmailUtil
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.common.utils.getAdConfig
import com.obnevia.qreader.common.utils.getData
import com.obnevia.qreader.dialog.ConfirmRateUsDialog
import com.obnevia.qreader.dialog.UpgradeDialog
import com.obnevia.qreader.dialog.UpgradeType
import com.obnevia.qreader.helper.RateUsHelper
import org.json.JSONObject

class SettingFragment : BaseFragment() {

    private val TAG = "SettingFragment"

    companion object {
        /**
         * The Bundle attached here is empty, so arguments is non-null but carries no keys.
         */
        @JvmStatic fun newInstance(): SettingFragment {
            val args = Bundle()
            val fragment = SettingFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Compares the fetched app_version with the app's version code: a forced update, a new
         * version, already the latest, or failed, with the latest version's name.
         */
        @JvmStatic
        fun checkUpgrade(mFirebaseRemoteConfig: FirebaseRemoteConfig, context: Context, task: Task<*>): Pair<Int, String> {
            // An unsuccessful task skips this block and falls through to the final return.
            try {
                // A failed fetch, like an exception, ends in mode 4.
                if (task.isSuccessful) {
                    val appVersionConfig = mFirebaseRemoteConfig.getString("app_version")

                    // An empty or malformed "app_version" string makes this constructor throw,
                    // which lands in the catch and gives mode 4.
                    var appConfig = JSONObject(appVersionConfig)
                    // optInt gives 0 for a missing key, so if forceUpgradeVersion is absent, a
                    // non-negative versionCode never takes the forced branch.
                    var latestVersion = appConfig.optInt("latestVersion")
                    var forceUpgradeVersion = appConfig.optInt("forceUpgradeVersion")
                    // optString gives an empty string when the key is absent, so the dialog then
                    // gets an empty version name.
                    var latestVersionName  = appConfig.optString("latestVersionName")

                    // A package lookup that fails throws NameNotFoundException, which the catch
                    // turns into mode 4.
                    val packageInfo : PackageInfo = context.packageManager.
                        getPackageInfo(context.packageName, 0)

                    val versionCode = packageInfo.versionCode
                    // Three outcomes, checked in order: below forceUpgradeVersion gives mode
                    // 1, below latestVersion gives mode 2, otherwise mode 3. With versionCode
                    // 40, force 42 and latest 45 the force branch wins even though 40 is also
                    // below 45.
                    if(versionCode < forceUpgradeVersion){
                        //forced to use latest version
                        return Pair(UpgradeType.TYPE_FORCE_VERSION, latestVersionName)
                    }
                    else if(versionCode < latestVersion){
                        //有新版本
                        return Pair(UpgradeType.TYPE_NEW_VERSION, latestVersionName)
                    }
                    else{
                        //没有新版本
                        return Pair(UpgradeType.TYPE_IS_LATEST, "")
                    }
                }
            }
            catch(e: Exception) {
            }
            // Reached when the task failed or when any step above threw.
            return Pair(UpgradeType.TYPE_FAILED, "")
        }

        @JvmStatic
        fun onRemoteConfigFetched(mFirebaseRemoteConfig: FirebaseRemoteConfig, fragment: SettingFragment, task: Task<*>) {
            // _mActivity serves as both the context for the version lookup and the host of the
            // dialog.
            val (type, versionName) = checkUpgrade(mFirebaseRemoteConfig, fragment._mActivity, task)
            // The dialog is shown for every result, including already latest and failed, so each
            // check ends with visible feedback.
            UpgradeDialog(fragment._mActivity, type, versionName).show()
        }
    }

    /**
     * These lateinit views are assigned in init, and reading any of them before init runs throws.
     */
    private lateinit var checkUpdateLayout : LinearLayout
    private lateinit var rateLayout : LinearLayout
    private lateinit var privacyTermsLayout : LinearLayout
    private lateinit var versionLayout : LinearLayout
    private lateinit var versionView : TextView





    override fun isRegisterEventbus(): Boolean {
        return false
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_setting
    }

    /**
     * Each clickable view registers this fragment as its listener, so its taps reach onClick
     * below.
     */
    override fun init(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "initView")

        versionLayout = mBaseRootView.findViewById<LinearLayout>(R.id.version_layout)
        checkUpdateLayout = mBaseRootView.findViewById<LinearLayout>(R.id.check_update_layout)
        checkUpdateLayout.setOnClickListener(this)
        privacyTermsLayout = mBaseRootView.findViewById<LinearLayout>(R.id.privacy_terms_layout)
        privacyTermsLayout.setOnClickListener(this)
        rateLayout = mBaseRootView.findViewById<LinearLayout>(R.id.rate_layout)
        rateLayout.setOnClickListener(this)
        versionView = mBaseRootView.findViewById<TextView>(R.id.version_tv)
        versionView.setOnClickListener(this)

        versionView.text = "1.2.0.76"
    }


    override fun onClick(v: View) {

        // Taps are told apart by view id, and an id with no branch here, such as version_tv, does
        // nothing.
        when (v.id) {

            R.id.check_update_layout -> {
                onCheckUpdateLayoutClick()
            }
            R.id.privacy_terms_layout -> {
                onPrivacyTermsLayoutClick()
            }
            R.id.rate_layout -> {
                onRateLayoutClick()
            }

        }
    }

    private fun onCheckUpdateLayoutClick() {
        checkForUpgrade()
    }

    private fun onPrivacyTermsLayoutClick() {
        // Opens the privacy page in WebActivity, titled with the privacy_terms_title string.
        WebActivity.start(_mActivity, "https://www.appmaker.example/privacy.html", getString(R.string.privacy_terms_title), false)
    }

    private fun onRateLayoutClick() {
        // Passes true, so a high enough rating goes on to RateUsHelper with gotoGooglePlay set.
        showRateUsDialog(true)

    }


    /**
     * Public, so other callers can pass their own gotoGooglePlay value.
     */
    fun showRateUsDialog(gotoGooglePlay: Boolean) {
        ConfirmRateUsDialog(_mActivity).cancelListener(object :
            ConfirmRateUsDialog.CancelListener {
            // Cancelling takes no action here.
            override fun onClick() {
            }
        }).okListener(object : ConfirmRateUsDialog.OkListener {
            override fun onClick(result: Int) {
                // The limit comes from the ad config and falls back to
                // RATING_RESULT_LIMIT_DEFAULT. With a limit of 4, a rating of 4 or 5 opens the
                // rating flow, while a rating of 3 opens an email instead.
                if (result >= getData(getAdConfig(_mActivity), "ratingResultLimitConfig", Constant.RATING_RESULT_LIMIT_DEFAULT)) {
                    RateUsHelper.rateUs(_mActivity, gotoGooglePlay)
                } else {
                    EmailUtil.sendEmail(_mActivity)
                }
            }
        }).show()
    }

    private fun checkForUpgrade(){
        // getInstance returns the shared Remote Config instance, and fetchAndActivate makes the
        // fetched values readable through getString in checkUpgrade.
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(_mActivity, RemoteConfigCompleteListener(mFirebaseRemoteConfig, this, 3) as OnCompleteListener<Boolean>)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy")
    }

    /**
     * This override and the other lifecycle overrides below only call super or log.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "onEnterAnimationEnd")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        LogUtil.i(TAG, "onSupportInvisible")
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        LogUtil.i(TAG, "onSupportVisible")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
