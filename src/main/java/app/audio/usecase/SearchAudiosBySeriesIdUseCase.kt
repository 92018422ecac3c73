/*
 * Searches a series' audios by id with optional sort, query and page size, passing each non-null
 * result list through updateAudiosWithProgressUC.updateAudios.
 */
package app.audio.usecase

import it.android.gedi.onepodcast.domain.model.content.Audio
import app.resume3.UpdateAudiosWithProgressUCImpl
import app.search.SearchRepository
import it.android.gedi.onepodcast.domain.enumm.SortType

class SearchAudiosBySeriesIdUseCase constructor(
    private val searchRepository: SearchRepository,
    private val updateAudiosWithProgressUC: UpdateAudiosWithProgressUCImpl
) {

    /**
     * Arguments are forwarded unchanged, nulls included. A null result skips the update and
     * returns null.
     */
    suspend fun searchBySeriesId(
        id: Long,
        sortType: SortType?,
        query: String?,
        page: Int,
        pageSize: Int?
    ): List<Audio>? =
        searchRepository.searchBySeriesId(id, sortType, query, page, pageSize)
            ?.let { updateAudiosWithProgressUC.updateAudios<Audio>(it) }
}
