package app.date

import app.datetime.DateFormat2
import app.datetime.DateFormatFactory

/**
 * Shared date formats.
 */
object DateFormats {
    /**
     * Each format is built once, on first access to DateFormats, and shared.
     */
    val DATE_TIME_FORMAT: DateFormat2 = DateFormatFactory.create("yyyy-MM-dd HH:mm:ss")

    val DATE_FORMAT: DateFormat2 = DateFormatFactory.create("yyyy-MM-dd")

    /**
     * Day comes first, so these strings do not parse with DATE_FORMAT.
     */
    val DATE_DMY_FORMAT: DateFormat2 = DateFormatFactory.create("dd-MM-yyyy")

    val DATE_LONG_FORMAT: DateFormat2 = DateFormatFactory.create("dd MMMM yyyy")

    val DATE_SLASH_FORMAT: DateFormat2 = DateFormatFactory.create("dd/MM/yyyy")

    init {
        // The time-only format is created but not kept.
        DateFormatFactory.create("HH:mm:ss")
    }
}
