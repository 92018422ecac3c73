/*
 * Binds each day cell of the calendar by showing the day number, hiding days of adjacent months,
 * highlighting the builder's selected date and enabling clicks only for dates the builder lists as
 * clickable for that month. A click launches bindCalendarDay on the builder's day scope, or on a
 * new main-thread scope when none is set.
 */
package app.calendar.dialog

import android.view.View
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import org.joda.time.LocalDate
import org.joda.time.YearMonth
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Day binder: only days listed in the clickable dates of their month can be picked.
 */
internal class CalendarDayBinder(
    private val builder: DialogBuilder.ResumeDialogOwner,
    private val calendarView: CalendarView
) : DayBinder<CalendarDayViewHolder> {

    override fun create(view: View) = CalendarDayViewHolder(view)

    override fun bind(container: CalendarDayViewHolder, day: CalendarDay) {
        container.dayText.text = day.date.dayOfMonth.toString()
        if (day.owner != DayOwner.THIS_MONTH) {
            container.dayText.visibility = View.INVISIBLE
            container.dayText.isClickable = false
        } else {
            container.dayText.visibility = View.VISIBLE
            container.dayText.isClickable = true
        }

        // Day dates come from java.time, while clickableDates uses Joda keys, so the date is
        // rebuilt as a Joda LocalDate and its YearMonth; e.g. day 15 of month 8 is looked up as
        // LocalDate(year, 8, 15) under YearMonth(year, 8).
        val descriptor = LocalDate(day.date.year, day.date.monthValue, day.date.dayOfMonth)
        val keyMonth = YearMonth(descriptor.year, descriptor.monthOfYear)
        val x: Boolean = builder.selectedDate == day.date

        if (x) container.container.setBackgroundResource(R.drawable.bg_material)
        else container.container.setBackgroundResource(R.color.bg_calcel_material)

        // A missing month and a missing date both yield false, so the cell's final clickability
        // and color come from this lookup rather than from the owner check above.
        val clickable = builder.clickableDates[keyMonth]?.contains(descriptor) == true
        if (clickable) {
            container.dayText.setTextColor(calendarView.context.getColor(R.color.calendar_day_enabled))
            container.dayText.isClickable = true
            // The handler starts a coroutine because bindCalendarDay is a suspending function.
            container.dayText.setOnClickListener {
                (builder.dayScope ?: CoroutineScope(Dispatchers.Main)).launch {
                    builder.bindCalendarDay(day)
                }
            }
        } else {
            container.dayText.setTextColor(calendarView.context.getColor(R.color.calendar_day_disabled))
            container.dayText.isClickable = false
        }
    }
}
