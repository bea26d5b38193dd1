/*
 * Shows a scanned wifi network's name, password, security type and hidden flag, and offers copying
 * the password or joining the network. Joining goes through connect, which makes sure the fine
 * location permission is granted, by asking or by sending the user to the app's settings, before
 * join hands the network to the system as a suggestion. A stored SpHelper flag remembers a refusal
 * for good, because the rationale check alone cannot tell that case from a first request. join
 * reports every outcome by a toast.
 */
package de.maxhenkel.qrscanner.parser

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.dialog.CommonDialog
import com.obnevia.qreader.common.ui.toast.CommonToast
import com.obnevia.qreader.common.utils.PermissionUtil
import com.obnevia.qreader.common.utils.SpHelper
import com.permissionx.guolindev.PermissionX
import me.yokeyword.fragmentation.SupportActivity

/**
 * A wifi network (WIFI:S:..;T:..;P:..;H:..;;): copy its password or join it, which needs the
 * location permission.
 */
class WifiElement(
    result: ScanResult?,
    private val ssid: String,
    private val password: String?,
    private val type: String?,
    private val hidden: Boolean
) : ScanElement(result) {
    override fun create(activity: SupportActivity) {
        super.create(activity)
        addRowView(R.string.title_wifi_ssid, ssid)
        password?.let { addRowView(R.string.title_wifi_password, it) }
        type?.let { addRowView(R.string.title_wifi_auth_type, it) }
        // The hidden row carries only the common OK text; a network that is not hidden gets no
        // such row.
        if (hidden) addRowView(R.string.title_wifi_hidden, activity.getString(R.string.common_ok))
        action(activity, R.id.copy_iv, WifiClickListener(this, activity))
        action(activity, R.id.open_iv, WifiClickListener(activity, this))
    }

    override fun getOpenImageView() = R.mipmap.ic_scan_result_open_wifi

    override fun getOpenViewVisibility() = View.VISIBLE

    override fun getScanTypeTextView() = R.string.type_wifi

    override fun getScanTypeImageView() = R.mipmap.ic_scan_result_type_wifi

    /** Suggests the network to the system; WEP networks cannot be suggested. */
    private fun join(context: Context) {
        val builder = WifiNetworkSuggestion.Builder().setSsid(ssid).setIsHiddenSsid(hidden)
        // equals on a null type gives false, so a code without T: is neither WEP nor nopass here
        // and gets a passphrase when it has a password.
        if (type.equals("WEP", true)) {
            CommonToast.info(R.string.toast_wifi_config_failed)
            return
        }
        // For T:WPA;P:secret the passphrase is set; for T:nopass, an empty password or no
        // password, the suggestion describes an open network.
        if (!password.isNullOrEmpty() && !type.equals("nopass", true)) builder.setWpa2Passphrase(password)
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // An IllegalArgumentException from building or adding the suggestion becomes the
        // internal-error status, so it ends in the failure toast.
        val status = try {
            wifiManager.addNetworkSuggestions(listOf(builder.build()))
        } catch (e: IllegalArgumentException) {
            WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_INTERNAL
        }
        CommonToast.info(if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) R.string.toast_wifi_config_success else R.string.toast_wifi_config_failed)
    }

    companion object {
        private const val LOCATION = Manifest.permission.ACCESS_FINE_LOCATION

        @JvmStatic
        fun copyPassword(element: WifiElement, activity: SupportActivity, v: View) = element.copy(activity, element.password)

        /**
         * Joins at once with the permission; after a denial for good, offers the app's settings;
         * otherwise explains and asks.
         */
        @JvmStatic
        fun connect(element: WifiElement, activity: SupportActivity, v: View) {
            if (ContextCompat.checkSelfPermission(activity, LOCATION) == PackageManager.PERMISSION_GRANTED) {
                element.join(activity)
                return
            }
            val neverAskAgain = SpHelper.sp.getBoolean(SpHelper.NEVER_ASK_ACCESS_FINE_LOCATION_PERMISSION_AGAIN, false)
            // The dialog shows only its OK button and closes on a tap outside; both branches below
            // configure and show it.
            val dialog = CommonDialog(activity).cancelVisibility(View.GONE).canceledOnTouchOutside(true)
            // Android also reports no rationale before the very first request, so the stored flag
            // is what marks a permanent denial; only both together lead to the settings dialog.
            if (neverAskAgain && !ActivityCompat.shouldShowRequestPermissionRationale(activity, LOCATION)) {
                dialog.titleText(R.string.notice_text).messageText(R.string.permission_forbidden)
                    .okListener(object : CommonDialog.OkListener {
                        override fun onClick() = PermissionUtil.goSetting(activity)
                    }).show()
                return
            }
            dialog.titleText(R.string.dialog_location_title).messageText(R.string.dialog_location_content)
                .okListener(object : CommonDialog.OkListener {
                    override fun onClick() {
                        PermissionX.init(activity).permissions(LOCATION).request { allGranted, _, _ ->
                            if (allGranted) {
                                // A grant clears the stored flag, so a later revocation is
                                // explained and asked about again instead of going straight to
                                // settings.
                                SpHelper.put(SpHelper.NEVER_ASK_ACCESS_FINE_LOCATION_PERMISSION_AGAIN, false)
                                element.join(activity)
                            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, LOCATION)) {
                                // A denial with no rationale to show means the user chose not to
                                // be asked again; a plain denial stores nothing, so the next tap
                                // explains and asks once more.
                                SpHelper.put(SpHelper.NEVER_ASK_ACCESS_FINE_LOCATION_PERMISSION_AGAIN, true)
                            }
                        }
                    }
                }).show()
        }
    }
}
