package database

import app.navigation.PayType

/**
 * Room row of AudioParentEntity: the series, playlist or program that downloaded audios belong
 * to. The kind is stored as its constant name.
 */
data class AudioParentEntity(
    val id: Long,
    val brandId: String,
    val name: String,
    val description: String,
    val encodedImages: String?,
    // Only series keep their pay value; playlists and programs store null.
    val pay: PayType?,
    val type: ParentKind
) {
    enum class ParentKind {
        SERIES,
        PLAYLIST,
        PROGRAM
    }
}
