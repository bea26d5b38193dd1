/*
 * Sends named events to Firebase Analytics through one shared instance. The companion holds that
 * instance and the event-name strings. init fetches the Firebase Analytics handle and turns
 * collection on. Both stat overloads then log an event, with or without a Bundle of parameters.
 * init must run before any stat call, because the handle is a lateinit field.
 */
package com.obnevia.qreader.common.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.LazyThreadSafetyMode

class AnalyticsUtil {
    /**
     * Set only by init. Reading it earlier throws UninitializedPropertyAccessException, so every
     * stat call depends on init having run first.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Built on first access under LazyThreadSafetyMode.NONE, which does no locking around that
         * creation.
         */
        val sInstance by lazy(mode = LazyThreadSafetyMode.NONE) {
            AnalyticsUtil()
        }

        val MAIN_PAGE_OPEN = "main_page_open"
        val MAIN_PAGE_CONNECTVPN_CLICK = "main_page_connectvpn_click"
        val MAIN_PAGE_DISCONNECTVPN_CLICK = "main_page_disconnectvpn_click"
        const val MAIN_PAGE_LEFT_MENU_BUTTON_CLICK = "main_page_left_menu_button_click"
        const val MAIN_PAGE_SERVERLOCAITON_CLICK = "main_page_serverlocaiton_click"

        val DISCONNECTVPN_CONFIRM_WINDOW_SHOW = "disconnectvpn_confirm_window_show"
        const val DISCONNECTVPN_CONFIRM_DISCONNECT_CLICK =
            "disconnectvpn_confirm_disconnect_click"
        val DISCONNECTVPN_CONFIRM_CANCEL_CLICK = "disconnectvpn_confirm_cancel_click"

        const val CONNECTION_REPORT_PAGE_SHOW = "connection_report_page_show"
        const val HELP_PAGE_SHOW = "Help_page_show"
        const val SERVER_LOCATION_PAGE_OPEN = "server_location_page_open"
        const val SERVER_LOCATION_PAGE_CONNECTVPN_CLICK =
            "server_location_page_connectvpn_click"
        val SERVER_LIST_OPEN_SOURCE = "source"
        val SERVER_LIST_OPEN_SOURCE_MENU_BUTTON = 0
        val SERVER_LIST_OPEN_SOURCE_FAST_CLICK = 1

        const val ACCEPT_PRIVACY_PAGE_OPEN = "accept_privacy_page_open"
        const val ACCEPT_PRIVACY_BUTTON_CLICK = "accept_privacy_button_click"
        const val ACCEPT_PRIVACY_PAGE_TERMS_BUTTON_CLICK =
            "accept_privacy_page_terms_button_click"
        const val ACCEPT_PRIVACY_PAGE_PRAVICY_BUTTON_CLICK =
            "accept_privacy_page_pravicy_button_click"
        const val ACCEPT_PRIVACY_PAGE_CLOSE_BUTTON_CLICK =
            "accept_privacy_page_close_button_click"
    }

    fun init() {
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    fun stat(eventName: String) {
        // Passes null as the parameters, so the event carries only its name.
        stat(eventName, null)
    }

    fun stat(eventName: String, params: Bundle?) {
        // Hands the name and optional Bundle straight to logEvent with no checks here.
        firebaseAnalytics.logEvent(eventName, params)
    }
}
