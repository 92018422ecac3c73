package usecase

import app.domain.repository.AudioRepository
import app.navigation.ParentTypeFilter
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.flow.first

/**
 * The downloaded episodes of a series or playlist, read from the audios stored for offline
 * listening.
 */
class GetPodcastDownloadContentUC(val audioRepository: AudioRepository) {
    // The episodes stored now; later downloads are not followed.
    suspend operator fun invoke(seriesId: Long): List<Audio> =
        audioRepository.observeAudiosByParent(seriesId, ParentTypeFilter.SeriesAndPlaylists).first()
}
