// Stand-in for CalendarView 1.x (ui.DayBinder), which no registry serves here. Implemented by
// app/calendar/dialog/CalendarDayBinder.kt.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}
