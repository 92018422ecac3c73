package app.resume.usecase

import audio.state.AudioContainerState

interface GetSinglePlaylistStateUC {
    suspend fun getSinglePlaylistState(playlistId: String): AudioContainerState?

    // The playlist fetch calls the use case directly.
    suspend operator fun invoke(playlistId: String) = getSinglePlaylistState(playlistId)
}
