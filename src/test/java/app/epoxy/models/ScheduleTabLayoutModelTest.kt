package app.epoxy.models

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The programs screen's day tabs: binding selects the tab of the shown day without asking for a
 * schedule; picking another tab asks for that day of the week (1 = Monday).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScheduleTabLayoutModelTest {

    @Test
    fun pickingATabAsksForThatDayOfTheWeek() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar
        )
        val asked = mutableListOf<Int>()
        val model = ScheduleTabLayoutModel().showSchedule { asked.add(it) }.daySelected(3)
        val view = model.buildView(FrameLayout(context))

        model.bind(view)
        assertEquals(7, view.tabLayout.tabCount)
        assertEquals(2, view.tabLayout.selectedTabPosition)
        assertEquals(emptyList<Int>(), asked)

        view.tabLayout.getTabAt(4)!!.select()
        assertEquals(listOf(5), asked)
    }
}
