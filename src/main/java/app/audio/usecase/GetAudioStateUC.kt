package app.audio.usecase

import app.content.PlayableItem
import audio.state.AudioState

interface GetAudioStateUC {
    suspend operator fun invoke(audioId: String): AudioState?

    // Copies the saved position into an audio item; other items come back unchanged.
    suspend operator fun invoke(item: PlayableItem): PlayableItem
}
