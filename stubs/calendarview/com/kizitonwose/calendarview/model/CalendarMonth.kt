// Stand-in for CalendarView 1.x (model.CalendarMonth), which no registry serves here. Written from the
// project's month binder and listeners (app/calendar/dialog, app/listeners2/MultiClickListener.kt).
package com.kizitonwose.calendarview.model

import java.time.YearMonth

data class CalendarMonth(val yearMonth: YearMonth) {
    val year: Int get() = yearMonth.year
    val month: Int get() = yearMonth.monthValue
}
