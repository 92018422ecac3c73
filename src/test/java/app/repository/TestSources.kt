/*
 * Two stateless objects: Online reports a connected Wi-Fi device whose connectivity state stays
 * idle and never changes, and NoStoredAudios answers every lookup with nothing and ignores every
 * write.
 */
package app.repository

import connectivity.NetworkConnectivityRepository
import content.ContentRepository
import data.result.ResultState
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

// Test sources shared by the search and notification tests: a device online, and no audio stored.

internal object Online : NetworkConnectivityRepository {
    override fun isNetworkAvailable() = true
    override fun getConnectivityState(): ResultState = ResultState.IdleState
    override fun getNetworkType() = "wifi"
    override fun isConnected() = true
    /**
     * An empty flow completes at once, so a collector of connectivity changes receives no events.
     */
    override fun observeConnectivity(): Flow<ResultState> = emptyFlow()
}

internal object NoStoredAudios : ContentRepository {
    override suspend fun fetchById(id: Long) = emptyList<Audio>()
    override suspend fun fetchByName(name: String): Audio? = null
    override fun getAllAudioParentByTypeAsFlow(filter: app.navigation.ParentTypeFilter) = emptyFlow<List<app.content.PlayableItem>>()
    override fun observeById(id: Long, filter: app.navigation.ParentTypeFilter) = emptyFlow<List<Audio>>()
    override suspend fun deleteAudio(audio: Audio) = Unit
    override suspend fun saveAudio(audio: Audio) = Unit
    override suspend fun removeByName(printName: String) = Unit
    /**
     * Removing by id always reports that no program was removed.
     */
    override suspend fun removeById(id: Long): Program? = null
}
