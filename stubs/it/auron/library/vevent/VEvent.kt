// Replacement for the it.auron card generators: builds an iCalendar VEVENT text.
package it.auron.library.vevent

class VEvent {
    private var summary: String? = null
    private var location: String? = null
    private var dtStart: String? = null
    private var dtEnd: String? = null

    fun setSummary(summary: String?) { this.summary = summary }
    fun setLocation(location: String?) { this.location = location }
    fun setDtStart(dtStart: String?) { this.dtStart = dtStart }
    fun setDtEnd(dtEnd: String?) { this.dtEnd = dtEnd }

    fun buildString(): String {
        val lines = arrayListOf("BEGIN:VEVENT")
        fun add(key: String, value: String?) {
            if (!value.isNullOrEmpty()) lines.add("$key:$value")
        }
        add("SUMMARY", summary)
        add("LOCATION", location)
        add("DTSTART", dtStart)
        add("DTEND", dtEnd)
        lines.add("END:VEVENT")
        return lines.joinToString("\n")
    }
}
