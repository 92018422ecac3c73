package app.tracking2

/**
 * The bottom navigation tabs.
 */
enum class NavigationTab : ElementNav {
    TAB_RADIO,
    TAB_PODCAST,
    TAB_TALK,
    TAB_RELOAD;

    // The constant's name is the label, in the events' lower case.
    override val element: String get() = name.lowercase()
}
