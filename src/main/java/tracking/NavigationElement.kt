package tracking

import app.tracking2.ElementNav

/**
 * The account menu entries whose taps are tracked.
 */
enum class NavigationElement : ElementNav {
    MENU_SETTINGS;

    // The constant's name is the label, in the events' lower case.
    override val element: String get() = name.lowercase()
}
