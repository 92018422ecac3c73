package app.epoxy.models

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import org.joda.time.LocalDate

/**
 * The week's day tabs above the programs schedule: one tab per day, Monday first; picking one hands
 * its day of the week (1-7) to [showSchedule]. The view is built in code.
 */
class ScheduleTabLayoutModel : EpoxyModel<ScheduleDaySelector>() {

    private var showSchedule: ((day: Int) -> Unit)? = null
    private var daySelected: Int = 0

    fun showSchedule(showSchedule: ((day: Int) -> Unit)?): ScheduleTabLayoutModel {
        onMutation(); this.showSchedule = showSchedule; return this
    }

    /** The day of the week (1-7) whose tab is selected; 0 selects none. */
    fun daySelected(daySelected: Int): ScheduleTabLayoutModel {
        onMutation(); this.daySelected = daySelected; return this
    }

    override fun bind(view: ScheduleDaySelector) {
        // The listener is set after the selection, so binding does not reload the schedule.
        view.showSchedule = null
        view.daySelected = daySelected
        view.tabLayout.getTabAt(daySelected - 1)?.select()
        view.showSchedule = showSchedule
    }

    override fun unbind(view: ScheduleDaySelector) {
        view.showSchedule = null
    }

    override fun buildView(parent: ViewGroup): ScheduleDaySelector {
        val view = ScheduleDaySelector(parent.context, null, 0)
        view.tabLayout = TabLayout(parent.context).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        val monday = LocalDate().withDayOfWeek(1)
        for (day in 0 until 7) {
            view.tabLayout.addTab(view.tabLayout.newTab().setText(monday.plusDays(day).dayOfWeek().getAsShortText(Locale.getDefault())))
        }
        view.tabLayout.addOnTabSelectedListener(DayTabSelectedListener(view))
        view.addView(view.tabLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // No layout to key the view type on: 0 lets Epoxy give the model class its own type.
    override fun getViewType(): Int = 0

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun equals(other: Any?): Boolean =
        other is ScheduleTabLayoutModel && super.equals(other) && daySelected == other.daySelected &&
            (showSchedule == null) == (other.showSchedule == null)

    override fun hashCode(): Int = (super.hashCode() * 31 + daySelected) * 31 + (if (showSchedule != null) 1 else 0)

    // The id overloads return this model, as the generated model's do, so setters chain after them.
    override fun id(vararg ids: Number?): ScheduleTabLayoutModel { super.id(*ids); return this }

    override fun id(id1: Long, id2: Long): ScheduleTabLayoutModel { super.id(id1, id2); return this }

    override fun id(key: CharSequence?): ScheduleTabLayoutModel { super.id(key); return this }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): ScheduleTabLayoutModel { super.id(key, *otherKeys); return this }

    override fun id(key: CharSequence?, id: Long): ScheduleTabLayoutModel { super.id(key, id); return this }
}
