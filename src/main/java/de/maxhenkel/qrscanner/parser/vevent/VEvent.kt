/*
 * Reads the properties of a single VEVENT block into a map keyed by upper-cased property name and
 * exposes a few of them as Optionals, empty values counting as absent. Start and end can also be
 * read as Dates through parseDate; a value it cannot parse gives an empty Optional.
 */
package de.maxhenkel.qrscanner.parser.vevent

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Optional
import java.util.TimeZone

/**
 * The fields of an iCalendar VEVENT text.
 */
class VEvent private constructor(private val fields: Map<String, String>) {
    val summary: Optional<String> get() = field("SUMMARY")
    val location: Optional<String> get() = field("LOCATION")
    val start: Optional<String> get() = field("DTSTART")
    val end: Optional<String> get() = field("DTEND")
    val startDate: Optional<Date> get() = start.map { parseDate(it) }
    val endDate: Optional<Date> get() = end.map { parseDate(it) }

    private fun field(name: String) = Optional.ofNullable(fields[name]?.takeIf { it.isNotEmpty() })

    companion object {
        // Anchored at both ends without multiline mode, so the trimmed text must begin with
        // BEGIN:VEVENT and end with END:VEVENT; a VCALENDAR wrapper around it does not match.
        private val VEVENT = Regex("^BEGIN:VEVENT\\s*[\\r\\n]+([\\s\\S]*?)[\\r\\n]+END:VEVENT\\s*$", RegexOption.IGNORE_CASE)

        /**
         * Returns null when the text is not a VEVENT. Property parameters (DTSTART;TZID=...) are
         * dropped and folded lines are joined.
         */
        @JvmStatic
        fun parse(text: String): VEvent? {
            val body = VEVENT.find(text.trim())?.groupValues?.get(1) ?: return null
            val fields = HashMap<String, String>()
            // Removing a line break followed by a space or tab joins a folded line with its
            // continuation and drops that leading blank.
            for (line in body.replace(Regex("\\r?\\n[ \\t]"), "").split(Regex("\\r?\\n"))) {
                val colon = line.indexOf(':')
                if (colon <= 0) continue
                // The key ends at the first ':' and loses any ';' parameters, so
                // DTSTART;TZID=X:20050330T123000 stores DTSTART = 20050330T123000; a repeated key
                // keeps its last value.
                fields[line.substring(0, colon).substringBefore(';').trim().uppercase(Locale.ROOT)] = line.substring(colon + 1).trim()
            }
            return VEvent(fields)
        }

        /**
         * Reads 20050330T123000Z (UTC), 20050330T123000 (local) and 20050330 (a whole day).
         */
        @JvmStatic
        fun parseDate(value: String): Date? {
            val format = when {
                // Only the Z form is read in UTC; the other two forms use the JVM's default time
                // zone.
                value.endsWith("Z", true) -> SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
                value.contains('T') -> SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ROOT)
                else -> SimpleDateFormat("yyyyMMdd", Locale.ROOT)
            }
            return try {
                format.parse(value)
            } catch (e: ParseException) {
                null
            }
        }
    }
}
