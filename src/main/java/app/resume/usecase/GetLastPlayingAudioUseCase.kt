/*
 * A single suspending call that yields one AudioContent, or null.
 */
package app.resume.usecase

import it.android.gedi.onepodcast.domain.model.content.AudioContent

interface GetLastPlayingAudioUseCase {
    suspend fun getLastPlayingAudio(): AudioContent?
}
