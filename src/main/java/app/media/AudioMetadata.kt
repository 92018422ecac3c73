/*
 * Turns a Media3 MediaItem into an AudioMetadata value, so playback code can read plain fields
 * instead of bundles. The Factory companion's fromMediaItem builds one of two shapes. One is a
 * fixed advertising record made of resource strings and placeholder numbers. The other is a record
 * read from the item's metadata extras, falling back to the standard MediaMetadata fields or to
 * defaults when a key is absent.
 */
package app.media

import android.content.Context
import androidx.media3.common.MediaItem
import app.navigation.ContentType
import app.ui.util.ResourceProvider
import it.garsatix.radiodeejay.R
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * For regular items, title, subtitle, container and artist fall back to an empty string, while
 * description, date, dates, URIs, brand and whatsapp can stay null; advertising records leave most
 * fields null.
 */
data class AudioMetadata(
    val id: String,
    val type: ContentType,
    val linkId: Long,
    val title: String?,
    val subtitle: String?,
    val container: String?,
    val description: String?,
    val artist: String?,
    val duration: Long,
    val customDuration: Long?,
    val date: String?,
    val startDate: Long?,
    val endDate: Long?,
    val listened: Long,
    val mediaUri: String?,
    val artUri: String?,
    val brand: Brand?,
    val whatsapp : String?
) {
    companion object Factory {
        fun fromMediaItem(context : Context, mediaItem: MediaItem): AudioMetadata {
            // Any media id containing the literal text ImaService.AD_MEDIA_ID, compared
            // case-sensitively, yields an advertising record: empty id, linkId -1, duration and
            // customDuration -1, listened 0, and localized ad title and subtitle.
            return if(mediaItem.mediaId.contains("ImaService.AD_MEDIA_ID", false)) {
                AudioMetadata(
                    id = "",
                    type = ContentType.ADVERTISING,
                    linkId = -1,
                    title = ResourceProvider.getString(R.string.ad_metadata_title, context),
                    subtitle = ResourceProvider.getString(R.string.ad_metadata_subtitle, context),
                    container = null,
                    description = null,
                    artist = null,
                    duration = -1,
                    customDuration = -1,
                    date = null,
                    startDate = null,
                    endDate = null,
                    listened = 0,
                    mediaUri = null,
                    artUri = null,
                    brand = null,
                    whatsapp = null
                )
            } else {
                // Bundle.getLong returns 0 for a missing key, so linkId, duration and
                // customDuration become 0 when extras exist but lack the key. The two dates use
                // takeIf to turn 0 into null. listened passes -1 as its explicit default.
                val metadata = mediaItem.mediaMetadata
                // duration and customDuration read the same DURATION key multiplied by 1000, so a
                // stored 90 gives 90000 for both. ContentType.valueOf throws on an unknown type
                // name, and a malformed AUDIO_BRAND JSON string makes Json.decodeFromString throw,
                // which aborts the whole conversion.
                AudioMetadata(
                    id = mediaItem.mediaId ?: "",
                    type = metadata.extras?.getString("onepodcast.media.metadata.AUDIO_TYPE")
                        ?.let { ContentType.valueOf(it) } ?: ContentType.UNKNOWN,
                    linkId = metadata.extras?.getLong(
                        "onepodcast.media.metadata.BROWSE_ID"
                    ) ?: 0,
                    title = metadata.extras?.getString("onepodcast.media.metadata.TITLE") ?: metadata.title?.toString() ?: "",
                    subtitle = metadata.extras?.getString("onepodcast.media.metadata.SUBTITLE") ?: metadata.subtitle?.toString() ?: "",
                    container = metadata.extras?.getString(
                        "onepodcast.media.metadata.CONTAINER"
                    ) ?: "",
                    description = metadata.description?.toString(),
                    artist = metadata.artist?.toString() ?: "",
                    duration = metadata.extras?.getLong("onepodcast.media.metadata.DURATION")?.times(1000) ?: 0,
                    customDuration = metadata.extras?.getLong(
                        "onepodcast.media.metadata.DURATION"
                    )?.times(1000) ?: 0,
                    date = metadata.extras?.getString("onepodcast.media.metadata.DATE"),
                    startDate = metadata.extras?.getLong(
                        "onepodcast.media.metadata.START_DATE"
                    )?.takeIf { it > 0 },
                    endDate = metadata.extras?.getLong(
                        "onepodcast.media.metadata.END_DATE"
                    )?.takeIf { it > 0 },
                    listened = metadata.extras?.getLong("METADATA_KEY_LISTENED", -1) ?: -1,
                    mediaUri = mediaItem.localConfiguration?.uri?.toString(),
                    artUri = metadata.artworkUri?.toString(),
                    brand = metadata.extras?.getString("onepodcast.media.metadata.AUDIO_BRAND")
                        ?.let { Json.decodeFromString<Brand>(it) },
                    whatsapp = metadata.extras?.getString(
                        "onepodcast.media.metadata.PHONE_NUMBER"
                    )
                )
            }
        }
    }
}
