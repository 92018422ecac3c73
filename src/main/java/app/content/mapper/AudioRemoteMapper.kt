/*
 * Maps a network audio record to the app's Audio model, or to null when its brand or id cannot be
 * resolved. The brand comes from the caller's suspending lambda, so this function can suspend. Raw
 * fields get defaults: -1 for missing link ids, empty strings for missing text, and FREE for an
 * unrecognised pay value. The content type is derived from the pill flag and the series or program
 * links. Triton data is kept only when complete.
 */
package app.content.mapper

import app.navigation.ContentType
import app.navigation.PayType
import app.ui.util.abbreviate
import timber.log.Timber
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.AudioRemote
import tracking2.Triton
import java.util.Locale

/**
 * Convert an [AudioRemote] to an [Audio] app model.
 *
 * We need a Brand to build the app model, so we pass a lambda to retrieve it.
 */
suspend fun AudioRemote.toDomain(
    brandRetriever: suspend (String) -> Brand?,
): Audio? {
    // Null is returned when the remote brand or its id is missing, or when brandRetriever finds
    // nothing for that id.
    val brand = brand?.id?.let { brandRetriever(it) } ?: run {
        Timber.e("Brand not found with id = '${brand?.id}', AudioRemote = $this")
        return null
    }
    val id = this.id ?: run {
        Timber.e("id was null, AudioRemote = $this")
        return null
    }

    val isPill = type == "pill"

    // Series links make a podcast episode, program links alone a radio episode
    val contentType = when {
        isPill -> ContentType.RADIO_PILL
        seriesLink != null || seriesSeasonLink != null -> ContentType.PODCAST_EPISODE
        programLink != null || programSeasonLink != null -> ContentType.RADIO_EPISODE
        else -> ContentType.PODCAST_EPISODE
    }

    val appImages = images?.toImages(image)
    val appSpeakers = speakers?.map { it.toSpeaker() } ?: emptyList()
    val appAuthors = authors?.map { it.toSpeaker() } ?: emptyList()
    val categoryIds = categories?.mapNotNull { it.id } ?: emptyList()
    val pillsIds = pills?.mapNotNull { it.id } ?: emptyList()

    // The name is lowercased with Locale.ROOT before the byName lookup. A name with no match also
    // falls through to FREE, not only a null field.
    val pay = pay?.let { PayType.byName[it.lowercase(Locale.ROOT)] }
        ?: PayType.FREE.also {
            // Timber.tag applies only to the next log call, so it must come right before the
            // warning.
            Timber.tag("MAPPERS")
            Timber.w("Using FREE as default because pay field was null")
        }

    // url is preferred; oldUrl is used only when url is null.
    val finalAudioUrl = url ?: oldUrl

    // Duration comes as "hh:mm:ss"; -1 when it cannot be parsed
    val finalDuration = run {
        // For example, "01:02:03" gives 3600 + 120 + 3 = 3723. "02:03" makes split[2] throw, which
        // is caught and gives -1. A null duration gives 0.
        duration?.let {
            try {
                val split = it.split(":").map { it.toInt() }
                (split[0] * 60 * 60) + (split[1] * 60) + split[2]
            } catch (e: Exception) {
                -1
            }
        } ?: 0
    }

    val triton = triton?.let {
        // A blank or null audioUrl, organizationId or clipId discards all Triton data for this
        // audio.
        if (it.audioUrl.isNullOrBlank() || it.organizationId.isNullOrBlank() || it.clipId.isNullOrBlank()) {
            null
        } else {
            // requireNotNull throws IllegalArgumentException for a null adFreeAudioUrl, and
            // nothing here catches it.
            Triton(
                audioUrl = it.audioUrl,
                organizationId = it.organizationId,
                clipId = it.clipId,
                contentType = it.contentType,
                programId = it.programId,
                adFreeAudioUrl = requireNotNull(it.adFreeAudioUrl),
                durationMs = try {
                    // The value is read as a Float and truncated by toLong, so 12.7 becomes 12. A
                    // NumberFormatException or a null gives 0.
                    it.durationSeconds?.toFloat()
                } catch (e: NumberFormatException) {
                    0f
                }?.toLong() ?: 0)
        }
    }

    val hierarchyLevelsAnalytics = hierarchyLevels?.toDomain()

    // playlistName is the only link name passed through without abbreviate or an empty-string
    // default, so it can stay null.
    return Audio(
        id = id,
        idExt = idExt ?: "",
        type = contentType,
        name = name?.abbreviate() ?: "",
        description = description?.abbreviate() ?: "",
        seriesId = seriesLink?.id ?: -1,
        seriesName = seriesLink?.name?.abbreviate() ?: "",
        seriesSeasonId = seriesSeasonLink?.id ?: -1,
        programId = programLink?.id ?: -1,
        playlistId = playlistLink?.id ?: -1,
        playlistName = playlistLink?.name,
        programName = programLink?.name?.abbreviate() ?: "",
        programSeasonId = programSeasonLink?.id ?: -1,
        brand = brand,
        pay = pay,
        speakers = appSpeakers,
        authors = appAuthors,
        date = date,
        pillsIds = pillsIds,
        images = appImages,
        categories = categoryIds,
        mp3Url = mp3Url,
        hlsUrl = hlsUrl,
        url = finalAudioUrl,
        tags = tags,
        duration = finalDuration,
        triton = triton,
        hierarchyLevels = hierarchyLevelsAnalytics,
    )
}
