package data

import app.audio.usecase.GetAudiosBySeriesSeasonIdUCImpl
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.AudioContent

/**
 * The first page of a season's episodes, in the series' own order; [limit] is the page size.
 * The use case's defaults fill the rest: first page, with listening progress and download state.
 * Null when the season cannot be read.
 */
suspend fun fetchWithDefaults(
    repository: GetAudiosBySeriesSeasonIdUCImpl,
    oidSeason: Long,
    audiosSortType: SortType,
    limit: Int
): List<AudioContent>? = repository(oidSeason, audiosSortType, 1, limit, true)
