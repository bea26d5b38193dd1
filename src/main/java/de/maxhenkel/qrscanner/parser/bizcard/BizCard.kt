/*
 * Holds the fields read from a BIZCARD text; only telephone holds several values, starting as an
 * empty list.
 */
package de.maxhenkel.qrscanner.parser.bizcard

/**
 * The fields of a BIZCARD text.
 */
class BizCard {
    @JvmField var firstName: String? = null
    @JvmField var lastName: String? = null
    @JvmField var title: String? = null
    @JvmField var company: String? = null
    @JvmField var address: String? = null
    @JvmField var telephone: MutableList<String> = ArrayList()
    @JvmField var email: String? = null
}
