/*
 * Searches a playlist's audios by id, sort order, optional query and page, then hands the
 * repository's list to updateAudiosWithProgressUC.updateAudios before returning it.
 */
package app.audio.usecase

import it.android.gedi.onepodcast.domain.model.content.Audio
import app.resume3.UpdateAudiosWithProgressUCImpl
import app.search.SearchRepository
import it.android.gedi.onepodcast.domain.enumm.SortType

class SearchAudiosByPlaylistIdUseCase constructor(
    private val searchRepository: SearchRepository,
    private val updateAudiosWithProgressUC: UpdateAudiosWithProgressUCImpl
) {

    /**
     * If the repository returns null, the update step is skipped and null is returned.
     */
    suspend fun searchByPlaylistId(
        id: Long,
        sortType: SortType,
        query: String?,
        page: Int
    ): List<Audio>? =
        searchRepository.searchByPlaylistId(id, sortType, query, page)
            ?.let { updateAudiosWithProgressUC.updateAudios<Audio>(it) }
}
