// Replacement for the it.auron card generators: builds a vCard 3.0 text.
package it.auron.library.vcard

class VCard {
    private var name: String? = null
    private var formattedName: String? = null
    private var company: String? = null
    private var title: String? = null
    private var address: String? = null
    private var note: String? = null
    private val telephones = ArrayList<String>()
    private val emails = ArrayList<String>()

    fun setName(name: String?) { this.name = name }
    fun setFormattedName(formattedName: String?) { this.formattedName = formattedName }
    fun setCompany(company: String?) { this.company = company }
    fun setTitle(title: String?) { this.title = title }
    fun setAddress(address: String?) { this.address = address }
    fun setNote(note: String?) { this.note = note }
    fun addTelephone(telephone: String?) { telephone?.let { telephones.add(it) } }
    fun addEmail(email: String?) { email?.let { emails.add(it) } }

    /** Empty fields are left out. */
    fun buildString(): String {
        val lines = arrayListOf("BEGIN:VCARD", "VERSION:3.0")
        fun add(key: String, value: String?) {
            if (!value.isNullOrEmpty()) lines.add("$key:$value")
        }
        add("N", name)
        add("FN", formattedName)
        add("ORG", company)
        add("TITLE", title)
        telephones.forEach { add("TEL", it) }
        emails.forEach { add("EMAIL", it) }
        add("ADR", address)
        add("NOTE", note)
        lines.add("END:VCARD")
        return lines.joinToString("\n")
    }
}
