package navigation

import android.net.Uri
import androidx.navigation.NavDirections
import it.garsatix.radiodeejay.presentation.ui.MainActivity

/**
 * Opens content from outside the app (a push, an app link) in the main activity: first the tab
 * the content belongs to, then the content's own screen through the nav graph's deep links
 * (radiodeejay://program/{program_id}, series/{series_id}, episode/{episode_id}, search/{keyword}).
 * A uri that no destination of the graph declares (the empty one a "podcast" push sends) only
 * selects the tab.
 */
fun MainActivity.pushNavigationContent(uri: Uri, bottomNavItem: MainActivity.BottomNavItem) {
    selectBottomNavItem(bottomNavItem)
    if (navController.graph.hasDeepLink(uri)) {
        navController.navigate(uri)
    }
}

/** Follows an action of the nav graph (e.g. the global one to the big player) from the current screen. */
fun MainActivity.navigateToDestination(directions: NavDirections) {
    navController.navigate(directions)
}
