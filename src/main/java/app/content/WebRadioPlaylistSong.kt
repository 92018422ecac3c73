package app.content

import time.Clock

/**
 * Exposes artist and coverUrl through TitledItem. The cover may be null.
 */
data class WebRadioPlaylistSong(
    override val id: String,
    override val title: String,
    val artist: String,
    val coverUrl: String?,
    val datePlay: Clock?
) : TitledItem {
    override val subtitle: String get() = artist
    override val imageUrl get() = coverUrl
}
