// Replacement for the it.auron card generators: builds the WIFI: text that QR code readers join a
// network from.
package it.auron.library.wifi

class WifiCard {
    private var sid: String? = null
    private var password: String? = null
    private var type: String? = null

    fun setSid(sid: String?) { this.sid = sid }
    fun setPassword(password: String?) { this.password = password }
    fun setType(type: String?) { this.type = type }

    fun buildString() = "WIFI:S:${escape(sid)};T:${type.orEmpty()};P:${escape(password)};;"

    private fun escape(value: String?) = value.orEmpty().replace(Regex("([\\\\;,:\"])"), "\\\\$1")
}
