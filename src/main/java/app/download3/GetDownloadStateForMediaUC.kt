package app.download3

import app.download.MediaFlowSource
import app.navigation.DownloadStatus
import app.podcast.source.PodcastSource
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import logging2.Logger2

/**
 * The download state of media items, read from the download service and followed as it changes.
 */
class GetDownloadStateForMediaUC(
    private val logRepository: Logger2,
    val repository: PodcastSource,
) : MediaFlowSource, DownloadUseCaseDeps {

    // The stored state of the item, then each of its changes.
    operator fun invoke(mediaId: String): Flow<DownloadStatus> = repository.findSession(mediaId)

    // Callers take the first value as the item's current state.
    fun getDownloadableState(mediaId: String): Flow<DownloadStatus> = invoke(mediaId)

    // Every change of every download.
    override fun getMediaFlow(): Flow<DownloadStatus> = repository.player

    /**
     * Copies of the audios, each carrying its stored download state.
     */
    suspend fun bulkCopy(audios: List<Audio>): List<Audio> = audios.map { audio ->
        audio.copy().also { it.downloadState = invoke(audio.id.toString()).first() }
    }
}
