/*
 * Provides a base fragment whose subclasses draw inside a shared FrameLayout shell. onCreateView
 * inflates the shell and registers with the default EventBus when isRegisterEventbus is true, and
 * onDestroyView unregisters under the same check, so the flag must give the same answer at both
 * points. onViewCreated then adds the subclass content before calling init, so init can already
 * find those views.
 */
package com.obnevia.qreader.common.base.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obnevia.qreader.R
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.EventBus

/**
 * 使用 fragmentation 管理
 */
abstract class BaseFragment : SupportFragment(), View.OnClickListener {

    /**
     * Assigned anew on each onCreateView, so after the view is destroyed and rebuilt it refers to
     * the new shell; reading it before the first call throws.
     */
    lateinit var mBaseRootView: FrameLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBaseRootView =
            inflater.inflate(R.layout.fragment_base, container, false) as FrameLayout

        mBaseRootView.fitsSystemWindows = true
        // The empty listener makes the shell clickable, so it consumes taps instead of letting
        // them reach views behind the fragment.
        mBaseRootView.setOnClickListener { }
        if (isRegisterEventbus()) {
            EventBus.getDefault().register(this)
        }
        return mBaseRootView
    }

    /**
     * 是否注册eventbus
     */
    open fun isRegisterEventbus(): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun addChildView() {
        try {
            // A positive id wins and is inflated with the shell as parent, which attaches it
            // directly; only when the id is zero or less is setChildView consulted.
            if (setLayoutId() > 0)
                LayoutInflater.from(_mActivity).inflate(setLayoutId(), mBaseRootView)
            else if (setChildView() != null) {
                // The child fills the shell.
                mBaseRootView.addView(setChildView(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        } catch (e: Exception) {
            // Any failure while adding content is printed and swallowed, so init still runs,
            // possibly with an empty shell.
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addChildView()
        init(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isRegisterEventbus()) {
            EventBus.getDefault().unregister(this)
        }

    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
    }

    override fun onClick(v: View) {}

    abstract fun init(savedInstanceState: Bundle?)

    fun setChildView(): View? {
        return null
    }

    /**
     * @return resource layout id
     */
    abstract fun setLayoutId(): Int

    fun isActivityFinished(): Boolean {
        val activity: Activity? = _mActivity
        return activity == null || activity.isDestroyed || _mActivity.isFinishing
    }

}
