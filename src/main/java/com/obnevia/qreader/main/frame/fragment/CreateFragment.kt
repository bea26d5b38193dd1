/*
 * Screen with two entry points, QR code creation and barcode creation, each opening its own
 * activity from a click routed through onClick. It also shows a native ad in a template view.
 * loadNativeAd takes whatever ad NativeAdManager currently holds and makes the template layout
 * visible only if one exists. Loading is tried each time the fragment becomes visible, and again
 * when a LoadNativeAdSuccessEvent arrives while no ad is held. Views are bound in init, so ad
 * loading relies on init having run first.
 */
package com.obnevia.qreader.main.frame.fragment

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.obnevia.qreader.R
import com.obnevia.qreader.activity.CreateBarcodeActivity
import com.obnevia.qreader.activity.CreateQrcodeActivity
import com.obnevia.qreader.common.base.ui.fragment.BaseFragment
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.event.LoadNativeAdSuccessEvent
import com.obnevia.qreader.manager.NativeAdManager
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe

class CreateFragment : BaseFragment() {
    private lateinit var qrcodeLayout: LinearLayout
    private lateinit var barcodeLayout: LinearLayout
    private lateinit var templateView: TemplateView
    private lateinit var templateLayout: LinearLayout
    /**
     * Ad currently bound to templateView; null until the manager supplies one, and onEvent uses
     * null to decide whether to load.
     */
    private var nativeAd: NativeAd? = null


    override fun isRegisterEventbus(): Boolean {
        return true
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_create;
    }

    private val TAG = "CreateFragment"
    override fun init(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "initView")

        qrcodeLayout = mBaseRootView.findViewById(R.id.qrcode_layout)
        // The fragment itself is the listener; onClick dispatches by view id.
        qrcodeLayout.setOnClickListener(this)

        barcodeLayout = mBaseRootView.findViewById(R.id.barcode_layout)
        barcodeLayout.setOnClickListener(this)

        templateLayout = mBaseRootView.findViewById(R.id.template_layout);
        templateView = mBaseRootView.findViewById(R.id.template_view)

    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "onEnterAnimationEnd")
    }

    fun loadNativeAd() {
        // Overwrites the previous ad with the manager's current one, which may be null; on null
        // the views are left untouched, so the layout keeps whatever visibility it had.
        nativeAd = NativeAdManager.getNativeAd()
        if (this.nativeAd!=null) {
            templateLayout.visibility = View.VISIBLE
            // Only the main background is set, to white; other template styling stays at the
            // library defaults.
            val styles: NativeTemplateStyle = NativeTemplateStyle.Builder().withMainBackgroundColor(
                ColorDrawable(
                    _mActivity.getColor(
                        R.color.white
                    )
                )
            ).build()
            templateView.setStyles(styles)
            templateView.setNativeAd(this.nativeAd)
        }
    }

    /**
     * Binds the ad only while the host activity is neither finishing nor destroyed and this
     * fragment holds no ad yet, so an ad already shown is not replaced from here.
     */
    @Subscribe
    fun onEvent(event: LoadNativeAdSuccessEvent) {
        if (_mActivity != null  && !_mActivity.isFinishing) {
            if (_mActivity.isDestroyed) {

            } else {
                if (this.nativeAd == null) loadNativeAd()
            }
        }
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
        // Re-reads the manager on every visibility gain, so unlike onEvent this can swap a shown
        // ad for a newer one.
        loadNativeAd()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        LogUtil.i(TAG, "onSupportInvisible")
    }

    fun onQrcodeLayoutClick() {
        startActivity(Intent(context, CreateQrcodeActivity::class.java))
    }

    fun onBarcodeLayoutClick() {
        startActivity(Intent(context, CreateBarcodeActivity::class.java))
    }

    /**
     * Ids other than the two layouts fall through with no action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.qrcode_layout -> {
                onQrcodeLayoutClick()
            }
            R.id.barcode_layout -> {
                onBarcodeLayoutClick()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun newInstance(): CreateFragment {
            val args = Bundle()
            val fragment = CreateFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
