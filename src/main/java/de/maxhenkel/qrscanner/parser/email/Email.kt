package de.maxhenkel.qrscanner.parser.email

/**
 * A mail to write: recipients, copies, subject and body.
 */
class Email {
    /**
     * Null means the field was not given; each list may hold several addresses.
     */
    @JvmField var to: Array<String>? = null
    @JvmField var cc: Array<String>? = null
    @JvmField var bcc: Array<String>? = null
    @JvmField var subject: String? = null
    @JvmField var body: String? = null
}
