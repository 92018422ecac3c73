/*
 * Loads one sorted page of audios for a series season and adds listening progress to each. It
 * optionally adds download states, and passes a null repository result back as null.
 */
package app.audio.usecase

import app.domain.repository.AudioRepository
import app.download3.GetDownloadStateForMediaUC
import app.resume3.UpdateAudiosWithProgressUCImpl
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio

class GetAudiosBySeriesSeasonIdUCImpl(
    private val audioRepository: AudioRepository,
    private val updateAudiosWithProgressUC: UpdateAudiosWithProgressUCImpl,
    private val getDownloadStateForMediaUC: GetDownloadStateForMediaUC
) {
    suspend operator fun invoke(
        seriesSeasonId: Long,
        sortType: SortType,
        page: Int,
        pageSize: Int?,
        downloadState: Boolean
    ): List<Audio>? {
        val result = audioRepository.getAudiosSorted(seriesSeasonId.toString(), sortType, page, pageSize) ?: return null
        val audiosWithProgress = updateAudiosWithProgressUC.updateAudios<Audio>(result)
        // The flag only chooses whether bulkCopy runs; when false, the progress-updated list is
        // returned as it is.
        return if (downloadState) getDownloadStateForMediaUC.bulkCopy(audiosWithProgress) else audiosWithProgress
    }
}
