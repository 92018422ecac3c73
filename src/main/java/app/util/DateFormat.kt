package app.util

import dateformat.DateFormat2
import java.util.Locale
import logging.Logger2

fun String.reformatDate(fromFormatter: DateFormat2, toFormatter: DateFormat2): String {
    return try {
        fromFormatter.parse(this)
            .format(toFormatter)
            .toUpperCase(Locale.getDefault())
    } catch (e: IllegalArgumentException) {
        Logger2.logger.error(e)
        ""
    }
}
