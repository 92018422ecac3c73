/*
 * Holds a tab row and a showSchedule callback that DayTabSelectedListener calls with a one-based
 * day.
 */
package app.epoxy.models

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

class ScheduleDaySelector constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defAttr: Int
) : LinearLayout(context, attributeSet, defAttr) {


    var showSchedule: ((day: Int) -> Unit)? = null

    lateinit var tabLayout: TabLayout

    var daySelected: Int = 0

}
