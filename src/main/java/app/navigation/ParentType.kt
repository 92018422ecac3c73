package app.navigation

import model.Category

/**
 * The container an audio belongs to (Audio.parentInfo). AudioEntityMapper maps each constant to a
 * Room ParentKind of the same name.
 */
enum class ParentType {
    SERIES,
    PLAYLIST,
    PROGRAM;

    /**
     * The realtime-database node and LastBySection section of this container's resume state. The
     * values are the ones the room source reads back ("series", "playlist", "program").
     */
    fun category(): Category = when (this) {
        SERIES -> Category.Series2.instance
        PLAYLIST -> Category.Playlist.instance
        PROGRAM -> Category.Program2.instance
    }

    // Writers name the node "branch" and readers "section"; both must be the same node as category().
    fun branch(): Category = category()

    val section: Category get() = category()
}
