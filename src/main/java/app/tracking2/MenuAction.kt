package app.tracking2

/**
 * The toolbar menu entries that navigate.
 */
enum class MenuAction : ElementNav {
    MENU_RICERCA,
    MENU_PROFILO;

    // The constant's name is the label, in the events' lower case.
    override val element: String get() = name.lowercase()
}
