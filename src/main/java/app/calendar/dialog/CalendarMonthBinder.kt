/*
 * Binds each month header by setting a localized month-and-year title and wiring previous and next
 * arrows that scroll the calendar by one month. An arrow is hidden when the month equals the
 * builder's start or end month, which keeps scrolling within that range.
 */
package app.calendar.dialog

import android.view.View
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import java.time.format.TextStyle
import java.util.Locale

/**
 * Month binder: month header and navigation arrows, hidden at the first and last month.
 */
internal class CalendarMonthBinder(
    private val builder: DialogBuilder.ResumeDialogOwner,
    private val calendarView: CalendarView
) : MonthHeaderFooterBinder<CalendarMonthViewHolder> {

    override fun create(view: View) = CalendarMonthViewHolder(view)

    override fun bind(container: CalendarMonthViewHolder, month: CalendarMonth) {
        val prev = container.previousButton
        val next = container.nextButton
        // The check is plain equality with the builder's bounds, so a month outside them still
        // shows both arrows.
        prev.visibility = if (month.yearMonth != builder.startMonth) View.VISIBLE else View.INVISIBLE
        next.visibility = if (month.yearMonth != builder.endMonth) View.VISIBLE else View.INVISIBLE
        // Each listener captures the month being bound, so a tap scrolls relative to that header;
        // from March, for example, it goes to February or April.
        prev.setOnClickListener { calendarView.smoothScrollToMonth(month.yearMonth.minusMonths(1)) }
        next.setOnClickListener { calendarView.smoothScrollToMonth(month.yearMonth.plusMonths(1)) }
        month.yearMonth.month.getDisplayName(TextStyle.FULL, Locale.ITALY)
        // The month name uses the device's default locale and is followed by the year.
        val header = "${month.yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${month.year}"
        container.monthTitle.text = header
    }
}
