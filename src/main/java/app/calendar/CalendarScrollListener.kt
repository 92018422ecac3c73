/*
 * Listens for scroll-state changes on a RecyclerView and makes one call on the held CalendarView
 * each time scrolling settles; scroll movement is ignored.
 */
package app.calendar

import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.CalendarView

class CalendarScrollListener(val calendarView: CalendarView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // NO-OP
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling states are skipped, so the call runs once per scroll, after motion
        // stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            CalendarView.r0(calendarView).t()
        }
    }
}
