/*
 * Behaves as CreateQrEventView but overrides getLayoutResourceId to supply its own layout
 * resource.
 */
package com.obnevia.qreader.view

import android.content.Context
import com.obnevia.qreader.R

class CreateQrEventForGenerateView(context: Context?) : CreateQrEventView(context) {

    override fun getLayoutResourceId(): Int = R.layout.layout_create_qr_event_for_generate

}
