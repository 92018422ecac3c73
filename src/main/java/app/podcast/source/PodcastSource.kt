/*
 * Contract for a podcast source: a synchronous subscription list, an on/off switch, a suspending
 * fetch by URL, listener registration, and flows of DownloadStatus for overall state, one session
 * and the player.
 */
package app.podcast.source

import app.navigation.DownloadStatus
import download.DLRequestAdd
import download.DLRequestCancel
import kotlinx.coroutines.flow.Flow

interface PodcastSource {

    fun getSubscriptions(): List<DownloadStatus>

    fun setActive(active: Boolean)
    /**
     * The result is typed Any?, so callers must check and cast what comes back.
     */
    suspend fun fetchPodcast(url: String): Any?
    fun observeState(): Flow<DownloadStatus>
    fun addListener(listener: DLRequestAdd)
    fun removeListener(listener: DLRequestCancel)
    fun findSession(sessionId: String): Flow<DownloadStatus>
    // Every download's state as it changes.
    val player: Flow<DownloadStatus>
}
