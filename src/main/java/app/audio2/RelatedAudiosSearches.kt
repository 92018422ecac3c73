package app.audio2

import app.audio.usecase.SearchAudiosByPlaylistIdUseCase
import app.audio.usecase.SearchAudiosByProgramIdUseCase
import app.audio.usecase.SearchAudiosBySeriesIdUseCase
import app.navigation.ContentType
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio
import org.joda.time.DateTime

// RelatedAudiosLoader calls the search use cases directly; these forward to their named searches.

/** One page of a series' audios; [query] narrows the search (the loader passes the audio's date). */
suspend operator fun SearchAudiosBySeriesIdUseCase.invoke(
    id: Long, sortType: SortType?, query: String? = null, page: Int = 1
): List<Audio>? = searchBySeriesId(id, sortType, query, page, null)

/** One page of a playlist's audios; [query] narrows the search (the loader passes the audio's date). */
suspend operator fun SearchAudiosByPlaylistIdUseCase.invoke(
    id: Long, sortType: SortType, query: String? = null, page: Int = 1
): List<Audio>? = searchByPlaylistId(id, sortType, query, page)

/** One page of a program's audios of [types], aired between [from] and [to] when set; newest first by default, like fetchWithFilters. */
suspend operator fun SearchAudiosByProgramIdUseCase.invoke(
    id: Long,
    sortType: SortType? = SortType.DESC,
    types: List<ContentType>? = null,
    from: DateTime? = null,
    to: DateTime? = null,
    page: Int = 1
): List<Audio>? = searchByProgramId(id, sortType, types, from, to, page, null, true)
