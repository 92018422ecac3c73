package it.garsatix.radiodeejay

import android.app.Application
import android.content.Context
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser

/**
 * The tabs and the toolbar switch screens through NavigationUI.onNavDestinationSelected, which
 * navigates to the menu item's id: every item of bottom_nav_menu and toolbar_menu must be a
 * destination (or nested graph) id of the nav graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // resources only: the app's own Application is not needed
class NavigationResourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Values of android:id on the elements of a compiled XML resource. */
    private fun ids(res: Int, vararg tags: String): Set<Int> {
        val ids = mutableSetOf<Int>()
        context.resources.getXml(res).use { parser ->
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name in tags) {
                    val id = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0)
                    if (id != 0) ids += id
                }
            }
        }
        return ids
    }

    @Test
    fun everyMenuItemIsADestination() {
        val destinations = ids(R.navigation.mobile_navigation, "navigation", "fragment", "dialog")
        val items = ids(R.menu.bottom_nav_menu, "item") + ids(R.menu.toolbar_menu, "item")
        assertTrue(items.containsAll(listOf(R.id.liveItem, R.id.radioItem, R.id.podcastItem, R.id.profileItem,
            R.id.menu_search, R.id.menu_profile)))
        assertTrue("menu items without a destination: ${items - destinations}", destinations.containsAll(items))
    }
}
