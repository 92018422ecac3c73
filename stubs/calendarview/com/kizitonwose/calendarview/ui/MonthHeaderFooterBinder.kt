// Stand-in for CalendarView 1.x (ui.MonthHeaderFooterBinder), which no registry serves here.
// Implemented by app/calendar/dialog/CalendarMonthBinder.kt.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarMonth

interface MonthHeaderFooterBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, month: CalendarMonth)
}
