package app.calendar.dialog

import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarMonth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Month-scroll listener: loads the month's data, then updates the calendar on the main thread.
 */
internal class CalendarMonthChangeHandler(
    private val builder: DialogBuilder.ResumeDialogOwner,
    private val controller: suspend (CalendarMonth, DialogBuilder.ResumeDialogOwner) -> Unit,
    private val calendarView: CalendarView
) : (CalendarMonth) -> Unit
 {
    override fun invoke(calendarMonth: CalendarMonth) {
        val scope = builder.monthScrollScope ?: CoroutineScope(Dispatchers.Main)
        // The month is bound again only after awaitSelection returns; withContext keeps
        // that view call on the main thread.
        scope.launch {
            controller(calendarMonth, builder)
            withContext(Dispatchers.Main) {
                calendarView.notifyMonthChanged(calendarMonth.yearMonth)
            }
        }
    }
}
