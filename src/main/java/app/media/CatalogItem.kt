/*
 * Pairs an audio content model with its Media3 MediaItem and the screen PageCode it belongs to.
 */
package app.media

import androidx.media3.common.MediaItem
import app.navigation.PageCode
import it.android.gedi.onepodcast.domain.model.content.AudioContent

data class CatalogItem(
    val audioContent: AudioContent,
    val mediaItem: MediaItem,
    val screen: PageCode
)
