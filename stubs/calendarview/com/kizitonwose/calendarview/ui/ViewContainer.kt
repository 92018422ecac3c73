// Stand-in for CalendarView 1.x (ui.ViewContainer), which no registry serves here. Subclassed by the
// project's day and month holders (app/calendar/dialog).
package com.kizitonwose.calendarview.ui

import android.view.View

open class ViewContainer(val view: View)
