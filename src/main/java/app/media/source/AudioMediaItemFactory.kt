/*
 * Turns a piece of audio content into a Media3 MediaItem for the player's catalog, picking one of
 * three content kinds by runtime type and throwing for any other. Each branch fills the media id,
 * playable URI, title, subtitle and artwork, and packs further fields into a metadata Bundle under
 * string keys that any reader of the item must match exactly. Audio carries its own duration and a
 * browse id taken from its program or series. Web radio stores -1 for both duration and nothing as
 * a container, and on-air radio shows the brand as title and the program as subtitle.
 */
package app.media.source

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.content.serializeBrand
import app.content.WebRadio
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import app.navigation.ContentType as AudioType
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import timber.log.Timber

object AudioMediaItemFactory {
    /**
     * Picks a branch by runtime subtype; any other AudioContent ends in a thrown Exception rather
     * than a placeholder item, so callers must catch it or pass only these three kinds.
     */
    fun createMediaItem(audio: AudioContent): MediaItem {
        return when (audio) {
            is Audio -> {
                // Timber.tag applies only to the next log call, so it must stay right before
                // Timber.d to label that line AudioMetadataFactory.
                Timber.tag("AudioMetadataFactory")
                Timber.d("Loading Audio item in catalog (type=${audio.type})")
                // The browse id is the item's container: programId for radio episodes and pills,
                // seriesId for podcast episodes, -1 for any other type; e.g. a PODCAST_EPISODE
                // with seriesId 42 stores BROWSE_ID 42.
                val browseId = when (audio.type) {
                    AudioType.RADIO_EPISODE -> audio.programId
                    AudioType.RADIO_PILL -> audio.programId
                    AudioType.PODCAST_EPISODE -> audio.seriesId
                    else -> -1L
                }
                // Media id is the audio id as text, and the same id is appended to the playable
                // URL as a GC_MEDIA_ID query parameter (id 7 adds GC_MEDIA_ID=7); speakers are
                // joined with " - " into the composer, so A and B give "A - B", and artwork is
                // null when there are no images.
                MediaItem.Builder()
                    .setMediaId(audio.id.toString())
                    .setUri(
                        Uri.parse(audio.playableUrl)
                            .buildUpon()
                            .appendQueryParameter(
                                "GC_MEDIA_ID",
                                audio.id.toString()
                            )
                            .build())
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(audio.name)
                            .setSubtitle(audio.containerName)
                            .setComposer(audio.speakers.joinToString(" - ") { it.name })
                            .setArtist(audio.brand.name)
                            .setArtworkUri(
                                audio.images?.mediumOrFallback?.let { Uri.parse(it) }
                            )
                            .setIsPlayable(true)
                            .setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
                            .setExtras(bundleOf(
                                "METADATA_KEY_LISTENED" to audio.listened,
                                "onepodcast.media.metadata.AUDIO_TYPE" to audio.type.name,
                                "onepodcast.media.metadata.CONTAINER" to audio.containerName,
                                "onepodcast.media.metadata.AUDIO_BRAND" to audio.brand.serializeBrand(),
                                "onepodcast.media.metadata.BROWSE_ID" to browseId,
                                "onepodcast.media.metadata.DURATION" to audio.duration.toLong(),
                                "onepodcast.media.metadata.DATE" to audio.date
                            )).build()
                    )
                    .build()
            }
            is WebRadio -> {
                Timber.tag("AudioMetadataFactory")
                Timber.d("Loading WebRadio item in catalog ($audio)")

                val now = audio.playlistMetadata

                // Define MediaItem fields
                val id = audio.id
                // A null playable URL yields an item with no URI instead of an error, here and in
                // the on-air branch.
                val uri = audio.playableUrl
                val brand = audio.brand

                // Define MediaItem's Metadata
                val title = audio.title
                val album = brand.name
                // With playlist metadata, the subtitle becomes the current track, e.g. artist X
                // and title Y give "X | Y", else the brand name; this text goes only into the
                // SUBTITLE extra, as the metadata subtitle below is the brand name.
                val subtitle =
                    if(now != null) "${now.now.artist} | ${now.now.title}"
                    else album
                val logoUrl = audio.images?.largeOrFallback
                // Web radio has no length here: the DURATION extra is always -1, unlike Audio and
                // on-air radio.
                val duration = -1L

                // Create the MediaItem
                MediaItem.Builder()
                    .setMediaId(id.toString())
                    .setUri(if(uri != null) Uri.parse(uri) else null)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(title)
                            .setSubtitle(album)
                            .setArtworkUri(logoUrl?.let { Uri.parse(it) })
                            .setIsPlayable(true)
                            .setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
                            .setExtras(bundleOf(
                                "onepodcast.media.metadata.SUBTITLE" to subtitle,
                                "onepodcast.media.metadata.AUDIO_BRAND" to brand.serializeBrand(),
                                "onepodcast.media.metadata.AUDIO_TYPE" to "WEB_RADIO",
                                "onepodcast.media.metadata.BROWSE_ID" to id,
                                "onepodcast.media.metadata.DURATION" to duration
                            ))
                            .build()
                    )
                    .build()
            }
            is OnAirRadio -> {
                Timber.tag("AudioMetadataFactory")
                Timber.d("Loading OnAirRadio item in catalog ($audio)")

                // tritonInfo may be null; when set, its artist and title form the same "artist |
                // title" subtitle as web radio, else the brand name is used.
                val now = audio.tritonInfo

                // Define MediaItem fields
                val id = audio.id
                val uri = audio.playableUrl
                val brand = audio.brand

                // Define MediaItem's Metadata
                val title = audio.title
                // Unlike web radio, this branch shows the brand name as the metadata title and the
                // program title as the subtitle, keeping the title in a TITLE extra too.
                val album = brand.name
                val subtitle =
                    if(now != null) "${now.artist} | ${now.title}"
                    else album
                val logoUrl = audio.images?.largeOrFallback
                // Milliseconds from durationMillis() divided by 1000, so the DURATION extra is in
                // seconds.
                val duration = audio.durationMillis() / 1000

                // Create the MediaItem
                MediaItem.Builder()
                    .setMediaId(id.toString())
                    .setUri(if(uri != null) Uri.parse(uri) else null)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(album)
                            .setArtworkUri(logoUrl?.let { Uri.parse(it) })
                            .setSubtitle(title)
                            .setIsPlayable(true)
                            .setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
                            .setExtras(bundleOf(
                                "onepodcast.media.metadata.TITLE" to title,
                                "onepodcast.media.metadata.SUBTITLE" to subtitle,
                                "onepodcast.media.metadata.DURATION" to duration,
                                "onepodcast.media.metadata.AUDIO_BRAND" to brand.serializeBrand(),
                                "onepodcast.media.metadata.AUDIO_TYPE" to "ON_AIR_RADIO",
                                "onepodcast.media.metadata.BROWSE_ID" to -1L,
                                "onepodcast.media.metadata.START_DATE" to audio.start.millis,
                                "onepodcast.media.metadata.END_DATE" to audio.end.millis,
                                "onepodcast.media.metadata.PHONE_NUMBER" to audio.extra
                            ))
                            .build()
                    )
                    .build()
            }
            else ->
                throw Exception("AudioMediaItemFactory cannot create mediaItem for this AudioItem: $audio")
        }
    }
}
