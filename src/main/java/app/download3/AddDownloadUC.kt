package app.download3

import app.domain.repository.AudioRepository
import app.download.AudioCheck
import app.podcast.source.PodcastSource
import download.DLRequestAdd
import it.android.gedi.onepodcast.domain.model.content.Audio

/**
 * Downloads one episode: stores it so the download screens list it, then asks the download
 * service for its audio file. An episode without an audio URL is not downloaded.
 */
class AddDownloadUC(
    private val downloadRepository: PodcastSource,
    private val audioRepository: AudioRepository,
) : AudioCheck {
    override suspend fun check(audio: Audio) {
        val url = audio.mp3Url ?: audio.url ?: return
        audioRepository.saveAudio(audio)
        // The request id is the episode id, which the download states are looked up by; the
        // name is the text of the download notifications.
        downloadRepository.addListener(
            DLRequestAdd(url = url, mediaId = audio.id.toString(), displayData = audio.name, foreground = true)
        )
    }
}
