package app.epoxy.models

import com.google.android.material.tabs.TabLayout

class DayTabSelectedListener(val host: ScheduleDaySelector) :
    TabLayout.d_2 {
  override fun a(tab: TabLayout.f_2?) {
    tab?.let {
      // The day is tab.d plus one, so 0 becomes 1. A null tab does nothing.
      val day = tab.d + 1
      host.showSchedule?.invoke(day)
    }
  }
}
