// Stand-in for CalendarView 1.x (model.DayOwner), which no registry serves here. The project tests
// THIS_MONTH; the other two mark the days before and after the month that fill its first and last week.
package com.kizitonwose.calendarview.model

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }
