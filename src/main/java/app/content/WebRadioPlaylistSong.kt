/*
 * A playlist song shown as a TitledItem, with the artist as subtitle and the cover URL as image.
 */
package app.content

import org.joda.time.DateTime

data class WebRadioPlaylistSong(
    override val id: String,
    override val title: String,
    val artist: String,
    val coverUrl: String?,
    val datePlay: DateTime?
) : TitledItem {
    override val subtitle: String get() = artist
    override val imageUrl get() = coverUrl
}
