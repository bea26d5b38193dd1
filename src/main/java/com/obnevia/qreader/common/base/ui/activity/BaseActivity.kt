/*
 * Base activity that fixes the order in which subclasses are set up. onCreate passes the launch
 * intent to preShowActivity, then shows the shared activity_base layout and inflates the subclass
 * layout into it. It then calls initData, initViews and loadViewsData, in that order. Only after
 * that does it register with EventBus, if isRegisterEventbus allows it, and onDestroy undoes the
 * registration.
 */
package com.obnevia.qreader.common.base.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.RelativeLayout

import com.obnevia.qreader.R
import com.obnevia.qreader.common.utils.LogUtil

import me.yokeyword.fragmentation.SupportActivity

import org.greenrobot.eventbus.EventBus

/**
 * Activity 基类
 */
public abstract class BaseActivity : SupportActivity(), android.view.View.OnClickListener {

    private val TAG = "BaseActivity"

    private lateinit var layoutBaseRoot: RelativeLayout
    public abstract fun setLayoutId(): Int

    public abstract fun initData(savedInstanceState: Bundle?)

    public abstract fun initViews()

    public open fun isRegisterEventbus(): Boolean {
        return false

    }

    public open fun loadViewsData() {
    }

    override fun onClick(v: View) {
    }

    public open fun initBaseView() {
        // layout_base_root exists only after setContentView(R.layout.activity_base), so this must
        // run after it, as it does in onCreate.
        layoutBaseRoot = findViewById(R.id.layout_base_root)
        layoutBaseRoot.setFitsSystemWindows(true);
        val inflater = LayoutInflater.from(this)
        // Passing layoutBaseRoot as the root attaches the subclass layout as its child, so every
        // screen sits inside the shared base layout.
        inflater.inflate(setLayoutId(), layoutBaseRoot);
    }

    public open fun preShowActivity(intent: Intent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature is requested before setContentView because Android rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        preShowActivity(intent)
        setContentView(R.layout.activity_base)
        initBaseView()

        initData(savedInstanceState);
        initViews()
        loadViewsData()

        // Registration happens last, so events posted while initData, initViews or loadViewsData
        // run are not delivered to this activity.
        if (isRegisterEventbus()) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onDestroy() {
        // This check must return the same result as it did in onCreate, so that unregistering
        // matches an earlier registration.
        if (isRegisterEventbus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, " BaseActivity onResume")
    }

    override fun onStart() {
        super.onStart()
        LogUtil.d(TAG, "onStart")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        LogUtil.d(TAG, " BaseActivity onStop")
    }
}
