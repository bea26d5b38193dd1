/*
 * Splits an SPD payment text into upper-cased keys mapped to raw values and exposes the known keys
 * as Optionals, where an empty value counts as absent. An account is an IBAN with an optional BIC
 * after '+'.
 */
package de.maxhenkel.qrscanner.parser.spd

import java.util.Optional

/**
 * A Short Payment Descriptor ("SPD*1.0*ACC:CZ58...+BIC*AM:480.50*CC:CZK*MSG:..."), as Czech and
 * Slovak payment QR codes carry it.
 */
class SPD private constructor(private val fields: Map<String, String>) {
    class Account(val iban: String, val bic: String?) {
        override fun toString() = if (bic == null) iban else "$iban ($bic)"
    }

    val account: Optional<Account> get() = field("ACC").map { toAccount(it) }
    /**
     * ALT-ACC lists accounts separated by commas; blank entries are skipped and a missing key
     * gives an empty list.
     */
    val alternativeAccounts: List<Account> get() = fields["ALT-ACC"]?.split(',')?.filter { it.isNotBlank() }?.map { toAccount(it) }.orEmpty()
    val iban: Optional<String> get() = account.map { it.iban }
    val amount: Optional<String> get() = field("AM")
    val currency: Optional<String> get() = field("CC")
    val dueDate: Optional<String> get() = field("DT")
    val message: Optional<String> get() = field("MSG")
    val recipientName: Optional<String> get() = field("RN")
    val variableSymbol: Optional<String> get() = field("X-VS")
    val constantSymbol: Optional<String> get() = field("X-KS")

    private fun field(key: String) = Optional.ofNullable(fields[key]?.takeIf { it.isNotEmpty() })

    /**
     * Splits at the first '+': "IBAN+BIC" gives a bic, a bare "IBAN" gives a null one, and
     * toString then shows only the IBAN.
     */
    private fun toAccount(value: String): Account {
        val parts = value.split('+', limit = 2)
        return Account(parts[0], parts.getOrNull(1))
    }

    companion object {
        /** Returns null unless the text is an SPD with an account. */
        @JvmStatic
        fun parse(text: String): SPD? {
            val parts = text.trim().split('*')
            // "SPD*1.0" has just two parts and is rejected; drop(2) skips the header and the
            // version. A part without ':' is dropped, a field ends at the next '*', and a repeated
            // key keeps its last value.
            if (parts.size < 3 || !parts[0].equals("SPD", true)) return null
            val fields = parts.drop(2).mapNotNull { part ->
                val field = part.split(':', limit = 2)
                if (field.size == 2) field[0].uppercase() to field[1] else null
            }.toMap()
            return if (fields.containsKey("ACC")) SPD(fields) else null
        }
    }
}
