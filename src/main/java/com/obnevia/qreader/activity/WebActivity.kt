/*
 * Shows a web page in a WebView under a toolbar, opened through start, which packs the url, title
 * and wide-viewport flag into intent extras. initData reads those extras back into fields and
 * initViews then uses them, so initData must run first. The toolbar shows the caller's title when
 * one was given and otherwise the title the page reports. Back steps through the WebView's history
 * before leaving the screen.
 */
package com.obnevia.qreader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity

class WebActivity : BaseActivity() {
    /**
     * Null or empty means the toolbar takes the page's own title from onReceivedTitle.
     */
    var title: String? = ""
    var url: String? = ""
    var useWideViewPort = true

    private lateinit var webView: WebView
    lateinit var toolbar: Toolbar

    /**
     * Extras may be absent, so title and url can end up null; useWideViewPort falls back to true.
     */
    override fun initData(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("title")
        url = intent.getStringExtra("url")
        // The key "useWebViewPort" must stay the same as the one written in start.
        useWideViewPort = intent.getBooleanExtra("useWebViewPort", true)
    }

    /**
     * pluginState and setRenderPriority are deprecated WebSettings APIs.
     */
    @Suppress("DEPRECATION")
    override fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The navigation icon closes the screen at once, unlike back, which walks the page history
        // first.
        toolbar.setNavigationOnClickListener { finish() }

        webView = findViewById(R.id.web_view)

        val settings = webView.settings

        //设置js可用
        settings.javaScriptEnabled = true
        //设置适应屏幕
        settings.useWideViewPort = useWideViewPort
        settings.loadWithOverviewMode = true
        // 是否应该支持使用其屏幕缩放控件和手势缩放
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        // 插件支持
        settings.pluginState = WebSettings.PluginState.ON
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // 开启 DOM storage API 功能
        settings.domStorageEnabled = true
        // On an HTTPS page, any HTTP subresource is blocked.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        //WebChromeClient主要辅助 WebView 处理Javascript的对话框, 网站图标, 网站标题等等。
        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The field is qualified because the parameter title shadows it, and an explicit
                // title is never overwritten by the page's title.
                if (this@WebActivity.title.isNullOrEmpty()) {
                    toolbar.title = title
                }
            }
        }
        webView.webChromeClient = webChromeClient

        if (title.isNullOrEmpty().not()) {
            toolbar.title = title
        }

        // With no url nothing is loaded and the WebView stays blank.
        if (url.isNullOrEmpty().not()) {
            webView.loadUrl(url!!)
        }

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_web
    }

    companion object {
        fun start(
            context: Context, url: String, title: String = "", useWideViewPort: Boolean = true
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("useWebViewPort", useWideViewPort)
            context.startActivity(intent)
        }
    }

    override fun onBackPressedSupport() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressedSupport()
        }
    }
}
