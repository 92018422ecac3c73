package app.calendar.dialog

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendarview.ui.ViewContainer
import it.garsatix.radiodeejay.R

/**
 * Holder for a month header of the calendar: the month's name and the arrows to the months
 * before and after it.
 */
class CalendarMonthViewHolder(view: View) : ViewContainer(view) {
    val previousButton: View = view.findViewById(R.id.previousButton)
    val nextButton: View = view.findViewById(R.id.nextButton)
    val monthTitle: TextView = view.findViewById(R.id.monthTitle)
}
