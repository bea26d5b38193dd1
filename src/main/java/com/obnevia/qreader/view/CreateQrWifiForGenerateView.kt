/*
 * Behaves as CreateQrWifiView but overrides getLayoutResourceId to supply its own layout resource.
 */
package com.obnevia.qreader.view

import android.content.Context
import com.obnevia.qreader.R

class CreateQrWifiForGenerateView(context: Context?) : CreateQrWifiView(context) {
    override fun getLayoutResourceId(): Int = R.layout.layout_create_qr_wifi_for_generate
}
