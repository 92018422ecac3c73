/*
 * Holds one fixed Joda YearMonth, exposed to this package as calendarStartMonth.
 */
package app.calendar.dialog

import org.joda.time.YearMonth

internal object CalendarConstants {
    val calendarStartMonth = YearMonth(2021, 8)
}
