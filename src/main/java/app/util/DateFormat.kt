/*
 * Converts a date string from one Joda-Time pattern to another and uppercases it in the default
 * locale; the top-level function only reorders the arguments.
 */
package app.util

import org.joda.time.format.DateTimeFormatter
import java.util.Locale
import logging.Logger as Logger2

fun String.reformatDate(fromFormatter: DateTimeFormatter, toFormatter: DateTimeFormatter): String {
    return try {
        fromFormatter.parseDateTime(this)
            .toString(toFormatter)
            .uppercase(Locale.getDefault())
    } catch (e: IllegalArgumentException) {
        // Input that fromFormatter can't parse is logged and gives an empty string instead of
        // throwing.
        Logger2.logger.error(e)
        ""
    }
}

// Argument form, for call sites written as reformatDate(date, fromFormatter, toFormatter).
@JvmName("reformatDateOf")
fun reformatDate(date: String, fromFormatter: DateTimeFormatter, toFormatter: DateTimeFormatter): String =
    date.reformatDate(fromFormatter, toFormatter)
