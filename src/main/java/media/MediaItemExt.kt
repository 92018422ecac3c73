/*
 * Reads the audio type and brand stored as strings in a MediaItem's metadata extras;
 * getBrandMediaId calls getAudioType to decide whether the brand id is prefixed to the media id.
 */
package media

import androidx.media3.common.MediaItem

import app.content.parseBrand
import app.navigation.ContentType

fun MediaItem.getAudioType(): ContentType {
    val type = this.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_TYPE")

    return type.let {
        if(it != null)
            ContentType.fromValue(it)
        else
            ContentType.UNKNOWN
    }
}
fun MediaItem.getBrandMediaId(): String? {
    val json = this.mediaMetadata.extras?.getString("onepodcast.media.metadata.AUDIO_BRAND")
    val brand = json?.let { it.parseBrand() }
    brand?.id?.let {
        // Web radios are identified by the brand id joined with the media id
        return when (this.getAudioType()) {
            ContentType.WEB_RADIO -> it + "-" + this.mediaId
            else -> this.mediaId
        }
    }
    // Reached when the brand extra, the parsed brand or its id is null.
    return null
}
