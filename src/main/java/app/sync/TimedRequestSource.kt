package app.sync

import app.content.Playlist

/**
 * Both members suspend, so callers must invoke them from a coroutine.
 */
interface TimedRequestSource {
    suspend fun awaitTimeout(milliseconds: Long): Unit
    suspend fun sendRequest(playListUsecase: Playlist): Unit
}
