/*
 * Request body holding the text to encode as a QR code and the chosen style.
 */
package com.obnevia.qreader.bean

import java.io.Serializable

class PostQrcodeRequest: Serializable{
    var qr_code_text: String? = null
    var style: String? = null
}
