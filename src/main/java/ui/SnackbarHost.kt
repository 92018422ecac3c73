package ui

import android.net.Uri
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import navigation.pushNavigationContent

/**
 * Opens a OneSignal push's content from the activity that shows it: the content's tab, then its
 * deep link in the nav graph.
 */
object SnackbarHost {
    fun openDeepLink(activity: MainActivity, uri: Uri, bottomNavItem: MainActivity.BottomNavItem) {
        activity.pushNavigationContent(uri, bottomNavItem)
    }
}
