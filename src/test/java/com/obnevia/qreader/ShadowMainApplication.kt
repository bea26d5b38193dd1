package com.obnevia.qreader

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.obnevia.qreader.common.constant.HttpConstant
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import styleservice.StyleServer

/**
 * The host's part that Robolectric leaves out: Android creates the manifest's content providers
 * (androidx.startup, which starts WorkManager and ProcessLifecycleOwner) before
 * Application.onCreate. The styles service is the local one in stubs/, started here once.
 */
@Implements(MainApplication::class)
class ShadowMainApplication : ShadowApplication() {
    @RealObject
    private lateinit var application: MainApplication

    @Implementation
    protected fun onCreate() {
        if (System.getProperty(HttpConstant.API_SERVER_HOST_SETTING) == null) {
            System.setProperty(HttpConstant.API_SERVER_HOST_SETTING, StyleServer.start().apiHost)
        }
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
        }
        reflector(ApplicationReflector::class.java, application).onCreate()
    }

    @ForType(MainApplication::class)
    interface ApplicationReflector {
        @Direct
        fun onCreate()
    }
}
