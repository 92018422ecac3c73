// Stand-in for CalendarView 1.x (model.CalendarDay), which no registry serves here. Written from the
// project's day binder (app/calendar/dialog/CalendarDayBinder.kt).
package com.kizitonwose.calendarview.model

import java.time.LocalDate

/** A day cell; owner tells whether it belongs to the month shown or pads the grid. */
data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int get() = date.dayOfMonth
}
