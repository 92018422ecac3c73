/*
 * Immutable description of an audio item's playback; start, end, isLive and brand are nullable, so
 * readers must handle their absence.
 */
package app.content

import it.android.gedi.onepodcast.domain.model.content.Brand
import app.navigation.ContentType

data class PlayingAudio(
    val id: String,
    val title: String,
    val type: ContentType,
    val playing: Boolean,
    val position: Long,
    val duration: Long,
    val start: Long?,
    val end: Long?,
    val isLive: Boolean?,
    val brand: Brand?,
)
