// Replacement for QRGen's scheme classes: each builds the standard QR code text for its kind of
// content.
package net.glxn.qrgen.core.scheme

class EMail(private val email: String) {
    fun generateString() = "mailto:$email"
}

class Telephone {
    private var telephone = ""

    fun setTelephone(telephone: String) {
        this.telephone = telephone
    }

    fun generateString() = "tel:$telephone"
}

class Url {
    private var url = ""

    fun setUrl(url: String) {
        this.url = url
    }

    fun getUrl() = url

    fun generateString() = url
}

class SMS(private val number: String?, private val subject: String?) {
    fun generateString() = "smsto:${number.orEmpty()}:${subject.orEmpty()}"
}
