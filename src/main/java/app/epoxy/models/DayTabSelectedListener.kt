package app.epoxy.models

import com.google.android.material.tabs.TabLayout

class DayTabSelectedListener(val host: ScheduleDaySelector) :
    TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab?) {
    tab?.let {
      // The day is tab.position plus one, so 0 becomes 1. A null tab does nothing.
      val day = tab.position + 1
      host.showSchedule?.invoke(day)
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {
  }

  override fun onTabReselected(tab: TabLayout.Tab?) {
  }
}
