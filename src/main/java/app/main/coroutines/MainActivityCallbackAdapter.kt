/*
 * Reports bottom-navigation tab selections to the activity's tracker, then passes the item to
 * NavigationUI so the NavController moves to the matching destination.
 */
package app.main.coroutines

import android.view.MenuItem
import app.date.FragmentSections.sectionForFragment as findScreen
import app.tracking2.NavigationParams
import app.tracking2.NavigationTab
import it.garsatix.radiodeejay.presentation.ui.MainActivity

/**
 * The bottom navigation's item listener; targetInstance must be the MainActivity. The class's other
 * callbacks were copies of library internals and stand apart in MainActivityLibraryCallbacks.
 */
class MainActivityCallbackAdapter(private val targetInstance: Any) :
    com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = targetInstance as MainActivity
        // This is read before navigating, so it names the screen being left. With no current
        // destination the text becomes "null", and a null result from findScreen leaves the
        // tracked name null.
        val label = activity.navController.currentDestination?.label.toString()
        // Bottom navigation tabs
        when (item.itemId) {
            // Ids other than these four are not tracked but still reach the navigation call below.
            2131362454 -> activity.navTracker.track(NavigationParams(findScreen(label)?.name, NavigationTab.TAB_RADIO))
            2131362434 -> activity.navTracker.track(NavigationParams(findScreen(label)?.name, NavigationTab.TAB_PODCAST))
            2131362613 -> activity.navTracker.track(NavigationParams(findScreen(label)?.name, NavigationTab.TAB_TALK))
            2131362459 -> activity.navTracker.track(NavigationParams(findScreen(label)?.name, NavigationTab.TAB_RELOAD))
        }
        androidx.navigation.ui.NavigationUI.onNavDestinationSelected(item, activity.navController)
        // Always returns true, so the tapped item is shown as selected even when NavigationUI
        // could not navigate.
        return true
    }
}
