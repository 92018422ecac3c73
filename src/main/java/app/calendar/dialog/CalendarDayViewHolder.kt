/*
 * Looks up a day cell's frame and text views once when the cell is created, so each later bind can
 * restyle them without searching again.
 */
package app.calendar.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.kizitonwose.calendarview.ui.ViewContainer
import it.garsatix.radiodeejay.R

/**
 * Holder for day cells in the calendar grid.
 */
class CalendarDayViewHolder(view: View) : ViewContainer(view) {
    val container: FrameLayout = view.findViewById(R.id.dateContainer)
    val dayText: TextView = view.findViewById(R.id.dateText)
}
