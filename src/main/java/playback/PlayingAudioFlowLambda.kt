package playback

import app.content.PlayingAudio
import app.media.AudioMetadata
import player.PlaybackState

/**
 * PlayingAudioFlowLambda - Combina AudioMetadata + PlayerPositionState + PlaybackState.
 */
internal class PlayingAudioFlowLambda : suspend (AudioMetadata?, PlayerPositionState, PlaybackState) -> PlayingAudio? {

    override suspend fun invoke(
        audioMetadata: AudioMetadata?,
        positionState: PlayerPositionState,
        playbackState: PlaybackState
    ): PlayingAudio? {
        // Without metadata there is no playing audio, whatever the position or state.
        if (audioMetadata == null) return null

        // isPlaying is true only for PLAYING. Timing comes from the position state, and identity
        // and dates from the metadata.
        return PlayingAudio(
            id = audioMetadata.id,
            title = audioMetadata.title,
            type = audioMetadata.type,
            isPlaying = playbackState == PlaybackState.PLAYING,
            positionMs = positionState.positionMs,
            durationMs = positionState.durationMs,
            startingDate = audioMetadata.startDate,
            endingDate = audioMetadata.endDate,
            isLive = positionState.isLive,
            
            brand = audioMetadata.brand
        )
    }
}
