/*
 * Holds Joda-Time formatters, each fixed to one pattern and built once when the object is first
 * used, so callers can share them instead of building their own. Joda formatters are immutable, so
 * sharing them across threads needs no locking.
 */
package app.date

import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormat

/**
 * Shared date formats.
 */
object DateFormats {
    val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

    val DATE_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

    val DATE_DMY_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("dd-MM-yyyy")

    val DATE_LONG_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("dd MMMM yyyy")

    val DATE_SLASH_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")

    init {
        // The time-only format is created but not kept.
        DateTimeFormat.forPattern("HH:mm:ss")
    }
}
