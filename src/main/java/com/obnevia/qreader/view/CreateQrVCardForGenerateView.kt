/*
 * Behaves as CreateQrVCardView but overrides getLayoutResourceId to supply its own layout
 * resource.
 */
package com.obnevia.qreader.view

import android.content.Context
import com.obnevia.qreader.R

class CreateQrVCardForGenerateView(context: Context?) : CreateQrVCardView(context) {

    override fun getLayoutResourceId(): Int = R.layout.layout_create_qr_vcard_for_generate

}
