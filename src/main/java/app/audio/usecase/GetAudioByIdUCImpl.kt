/*
 * Builds one Audio by fetching it from the repository, then overlaying the listening position from
 * GetAudioStateUC, the favorite flag from IsFavoriteUC and a download state. It returns a copy of
 * the fetched audio with those three fields replaced.
 */
package app.audio.usecase

import app.domain.repository.AudioRepository
import app.download3.GetDownloadStateForMediaUC
import app.favorites.IsFavoriteUC
import app.navigation.ItemInfo
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import app.audio.usecase.GetAudioStateUC

class GetAudioByIdUCImpl(
    private val audioRepository: AudioRepository,
    private val getAudioStateUC: GetAudioStateUC,
    private val isFavoriteUC: IsFavoriteUC,
    private val getDownloadStateForMediaUC: GetDownloadStateForMediaUC
) {
    suspend operator fun invoke(audioId: String): Audio? {
        // When false, the download state stored on the audio itself is used
        val checkDownloadState = false
        // A missing audio ends the call with null before any state lookup runs.
        val audio = audioRepository.fetchAudio(audioId) ?: return null

        val downloadStateDeferred = coroutineScope {
            async {
                if (!checkDownloadState) {
                    audio.downloadState
                } else {
                    getDownloadStateForMediaUC(audioId).first()
                }
            }
        }
        val listenedDeferred = coroutineScope {
            async {
                getAudioStateUC(audioId)?.seconds
            }
        }
        val favoriteDeferred = coroutineScope {
            async {
                val sectionType = ItemInfo.SectionTypeSelector.fromContentType(audio.type)
                // Content types with no section type are never favorites, and a null answer from
                // IsFavoriteUC also counts as false.
                if (sectionType != null) {
                    isFavoriteUC(audioId, sectionType) ?: false
                } else {
                    false
                }
            }
        }

        // With no saved state or no seconds, the audio keeps its stored listened value.
        val listened = listenedDeferred.await() ?: audio.listened
        val isFavorite = favoriteDeferred.await()
        val downloadState = downloadStateDeferred.await()

        return audio.copy(
            listened = listened,
            isFavorite = isFavorite,
            downloadState = downloadState
        )
    }
}
