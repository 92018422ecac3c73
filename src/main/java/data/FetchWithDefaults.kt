package data

import app.domain.repository.AudioRepository
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.AudioContent

/**
 * The first page of a season's episodes, in the series' own order; [limit] is the page size.
 * Null when the season cannot be read.
 */
suspend fun fetchWithDefaults(
    repository: AudioRepository,
    oidSeason: Long,
    audiosSortType: SortType,
    limit: Int
): List<AudioContent>? =
    // getAudiosSorted hands its third argument on as the page and its fourth as the page size.
    repository.getAudiosSorted(oidSeason.toString(), audiosSortType, 1, limit)
