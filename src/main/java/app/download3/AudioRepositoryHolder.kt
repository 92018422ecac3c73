package app.download3

import app.domain.repository.AudioRepository
import app.navigation.ParentTypeFilter
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.flow.first

/**
 * The downloaded content: the audio repository whose stored audios and parents are the ones
 * downloaded for offline listening.
 */
class AudioRepositoryHolder(val audioRepository: AudioRepository) {
    // The downloaded episodes of a series or playlist stored now; later downloads are not followed.
    suspend operator fun invoke(seriesId: Long): List<Audio> =
        audioRepository.observeAudiosByParent(seriesId, ParentTypeFilter.SeriesAndPlaylists).first()
}
