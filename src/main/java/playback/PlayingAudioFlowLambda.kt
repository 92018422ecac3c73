/*
 * Merges the latest metadata, position and playback state into one PlayingAudio value. It yields
 * null whenever no metadata is present, regardless of position or state.
 */
package playback

import app.content.PlayingAudio
import app.media.AudioMetadata
import state.PlaybackState

/**
 * PlayingAudioFlowLambda - Combina AudioMetadata + PlayerPositionState + PlaybackState.
 */
internal class PlayingAudioFlowLambda : suspend (AudioMetadata?, PlayerPositionState, PlaybackState) -> PlayingAudio? {

    override suspend fun invoke(
        audioMetadata: AudioMetadata?,
        positionState: PlayerPositionState,
        playbackState: PlaybackState
    ): PlayingAudio? {
        if (audioMetadata == null) return null

        // playing is true only for PLAYING, so paused, stopped and any other state report false. A
        // null title becomes an empty string.
        return PlayingAudio(
            id = audioMetadata.id,
            title = audioMetadata.title.orEmpty(),
            type = audioMetadata.type,
            playing = playbackState == PlaybackState.PLAYING,
            position = positionState.positionMs,
            duration = positionState.durationMs,
            start = audioMetadata.startDate,
            end = audioMetadata.endDate,
            isLive = positionState.isLive,
            
            brand = audioMetadata.brand
        )
    }
}
