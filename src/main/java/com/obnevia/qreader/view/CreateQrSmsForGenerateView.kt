/*
 * Behaves as CreateQrSmsView but overrides getLayoutResourceId to supply its own layout resource.
 */
package com.obnevia.qreader.view

import android.content.Context
import com.obnevia.qreader.R

class CreateQrSmsForGenerateView(context: Context?) : CreateQrSmsView(context) {
    override fun getLayoutResourceId(): Int = R.layout.layout_create_qr_sms_for_generate
}
