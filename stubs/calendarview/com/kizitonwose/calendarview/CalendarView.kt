// Stand-in for CalendarView 1.x (com.github.kizitonwose:CalendarView, package
// com.kizitonwose.calendarview), which no registry serves here. Written from the project's callers
// (app/calendar/dialog, ProgramDetailController, app/listeners2/MultiClickListener). It hands the work
// to the served calendar 2.x view (com.kizitonwose.calendar:view), which lays out each month of days
// through the project's own binders, adapted to the 1.x types.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.YearMonth
import com.kizitonwose.calendar.core.CalendarDay as Day2
import com.kizitonwose.calendar.core.CalendarMonth as Month2
import com.kizitonwose.calendar.view.CalendarView as CalendarView2
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder as MonthHeaderFooterBinder2
import com.kizitonwose.calendar.view.ViewContainer as ViewContainer2

open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // The 2.x view reads its cv_* attributes (cv_dayViewResource, cv_monthHeaderResource,
    // cv_orientation, cv_scrollPaged, ...) from the same layout attributes.
    private val grid = (if (attrs != null) CalendarView2(context, attrs) else CalendarView2(context)).apply {
        // The id and tag belong to this view, so that lookups and data binding find this one.
        id = View.NO_ID
        tag = null
    }

    init {
        addView(grid, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            @Suppress("UNCHECKED_CAST")
            grid.dayBinder = (value as DayBinder<ViewContainer>?)?.let { DayBinderAdapter(it) }
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            @Suppress("UNCHECKED_CAST")
            grid.monthHeaderBinder =
                (value as MonthHeaderFooterBinder<ViewContainer>?)?.let { MonthBinderAdapter(it) }
        }

    /** Called with the month that became visible after a scroll. */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
        set(value) {
            field = value
            grid.monthScrollListener = value?.let { listener -> { month: Month2 -> listener(month.toV1()) } }
        }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        grid.setup(startMonth, endMonth, firstDayOfWeek)
    }

    fun scrollToMonth(month: YearMonth) {
        grid.scrollToMonth(month)
    }

    fun smoothScrollToMonth(month: YearMonth) {
        grid.smoothScrollToMonth(month)
    }

    /** Binds the days and header of month again, e.g. after the data behind them changed. */
    fun notifyMonthChanged(month: YearMonth) {
        grid.notifyMonthChanged(month)
    }

    private class Holder(val inner: ViewContainer) : ViewContainer2(inner.view)

    private class DayBinderAdapter(private val binder: DayBinder<ViewContainer>) : MonthDayBinder<Holder> {
        override fun create(view: View) = Holder(binder.create(view))

        override fun bind(container: Holder, data: Day2) {
            val owner = when (data.position) {
                DayPosition.InDate -> DayOwner.PREVIOUS_MONTH
                DayPosition.MonthDate -> DayOwner.THIS_MONTH
                DayPosition.OutDate -> DayOwner.NEXT_MONTH
            }
            binder.bind(container.inner, CalendarDay(data.date, owner))
        }
    }

    private class MonthBinderAdapter(
        private val binder: MonthHeaderFooterBinder<ViewContainer>,
    ) : MonthHeaderFooterBinder2<Holder> {
        override fun create(view: View) = Holder(binder.create(view))

        override fun bind(container: Holder, data: Month2) = binder.bind(container.inner, data.toV1())
    }

    private companion object {
        fun Month2.toV1() = CalendarMonth(yearMonth)
    }
}
