package com.obnevia.qreader

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.obnevia.qreader.common.constant.HttpConstant
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import styleservice.StyleServer

/**
 * The host's part that Robolectric leaves out: Android creates the manifest's content providers
 * (androidx.startup, which starts WorkManager and ProcessLifecycleOwner) before
 * Application.onCreate. The device is on a connected Wi-Fi network that reaches the internet, as
 * a phone is, so work that needs a network runs. The styles service is the local one in stubs/,
 * started here once.
 */
@Implements(MainApplication::class)
class ShadowMainApplication : ShadowApplication() {
    /**
     * The real MainApplication that this shadow stands in for.
     */
    @RealObject
    private lateinit var application: MainApplication

    @Implementation
    protected fun onCreate() {
        // A host that is already set, by a test or by the command line, is kept. Otherwise the
        // local server starts, and because the property then stays set, it starts only once per
        // JVM.
        if (System.getProperty(HttpConstant.API_SERVER_HOST_SETTING) == null) {
            System.setProperty(HttpConstant.API_SERVER_HOST_SETTING, StyleServer.start().apiHost)
        }
        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        // Sets both the legacy NetworkInfo and NetworkCapabilities, so checks made through either
        // API see validated Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are tied to the active network, so queries on activeNetwork return
        // them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Without GET_PROVIDERS, providers is null. orEmpty also covers a manifest that declares
        // none.
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
        }
        // @Direct calls the real MainApplication.onCreate rather than this shadow again, which
        // would recurse.
        reflector(ApplicationReflector::class.java, application).onCreate()
    }

    @ForType(MainApplication::class)
    interface ApplicationReflector {
        @Direct
        fun onCreate()
    }
}
