package usecases

import app.audio.usecase.GetAudioByIdUCImpl
import app.audio.usecase.SearchAudiosBySeriesIdUseCase
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio

/** An audio by its numeric id, with its saved progress, favourite flag and download state. */
suspend fun getAudioById(getAudioByIdUC: GetAudioByIdUCImpl, audioId: Long): Audio? =
    getAudioByIdUC(audioId.toString())

/**
 * One page of a series' audios in [sortType], with their saved progress; [sort] is the page
 * (from 1) at the API's own page size.
 */
suspend fun SearchAudiosBySeriesIdUseCase.searchBySeriesId(id: Long, sortType: SortType?, sort: Int): List<Audio>? =
    searchBySeriesId(id, sortType, null, sort, null)
