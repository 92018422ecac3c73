package app.calendar.dialog

import dates.YearMonthKey

internal object CalendarConstants {
    /**
     * Fixed earliest month; the arguments are year, then month.
     */
    val calendarStartMonth = YearMonthKey(2021, 8)
}
