package app.sync

import app.content.Playlist

/**
 * The playlists stored on the device: one by id, and saving one. Both members suspend, so callers
 * must invoke them from a coroutine.
 */
interface TimedRequestSource {
    suspend fun getById(id: Long): Playlist?
    suspend fun sendRequest(playListUsecase: Playlist): Unit
}
