/*
 * Loads a program's audios from SearchRepository, runs them through updateAudiosWithProgressUC
 * and, when asked, through getDownloadStateForMediaUC.bulkCopy. fetchWithFilters is the preset
 * entry point: it fixes the sort to DESC and always asks for download state, while
 * searchByProgramId exposes every option.
 */
package app.audio.usecase

import it.android.gedi.onepodcast.domain.model.content.Audio
import app.navigation.ContentType
import org.joda.time.DateTime
import app.date.DateFormats
import app.download3.GetDownloadStateForMediaUC
import app.resume3.UpdateAudiosWithProgressUCImpl
import app.search.SearchRepository
import it.android.gedi.onepodcast.domain.enumm.SortType

class SearchAudiosByProgramIdUseCase constructor(
    private val searchRepository: SearchRepository,
    private val updateAudiosWithProgressUC: UpdateAudiosWithProgressUCImpl,
    private val getDownloadStateForMediaUC: GetDownloadStateForMediaUC,
) {
    /**
     * A program's audios of the given types (all when null), aired between from and endDate when
     * set, newest first, with their progress and download state.
     */
    suspend fun fetchWithFilters(
        programId: Long,
        filters: List<ContentType>?,
        from: DateTime? = null,
        endDate: DateTime? = null,
        page: Int = 1,
        itemNumber: Int? = null,
    ): List<Audio>? = searchByProgramId(programId, SortType.DESC, filters, from, endDate, page, itemNumber, true)

    /**
     * Both dates are turned into strings with DateFormats.DATE_FORMAT before the repository call,
     * and a null date stays null. A null result at any step ends the chain with null.
     */
    suspend fun searchByProgramId(
        id: Long,
        sortType: SortType?,
        fetchSeasons: List<ContentType>?,
        fromDate: DateTime?,
        toDate: DateTime?,
        page: Int,
        pageSize: Int?,
        withDownloadState: Boolean,
    ): List<Audio>? {
        // The repository takes the content types before the sort type, the reverse of this
        // method's parameter order.
        return searchRepository.searchByProgramId(
            id, fetchSeasons, sortType,
            fromDate?.toString(DateFormats.DATE_FORMAT),
            toDate?.toString(DateFormats.DATE_FORMAT),
            page, pageSize)
            ?.let { updateAudiosWithProgressUC.updateAudios<Audio>(it) }
            ?.let {
                if (withDownloadState) getDownloadStateForMediaUC.bulkCopy(it)
                else it
            }
    }
}
