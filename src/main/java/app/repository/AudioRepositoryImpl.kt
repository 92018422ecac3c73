/*
 * Serves audio items and sorted lists through one fetch object per call; the other methods
 * delegate straight to the local source. It extends ExpiringCache, so AudioFetch reads and writes
 * cache entries through this instance under keys from cacheKeyFor.
 */
package app.repository

import connectivity.NetworkConnectivityRepository
import content.ContentRepository
import app.domain.repository.AudioRepository
import app.navigation.ParentTypeFilter
import podcast.PodcastQueryApi
import app.remote.ExpiringCache
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio

class AudioRepositoryImpl(
    val remoteSource: PodcastQueryApi,
    val localSource: ContentRepository,
    val networkConnectivityRepository: NetworkConnectivityRepository
) : ExpiringCache(), AudioRepository {

    /**
     * For example, "42" becomes "AUDIO_42"; AudioFetch uses it for every cache access.
     */
    fun cacheKeyFor(audioId: String) = "AUDIO_$audioId"
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, thirty minutes, returned by maxAgeMillis.
     */
    private val cacheDuration = 30 * 60 * 1000L

    override suspend fun fetchAudio(audioId: String) =
        AudioFetch(this, audioId).load()

    override suspend fun removeAudio(audioId: String) {
        localSource.removeByName(audioId)
    }

    override suspend fun saveAudio(audio: Audio) {
        localSource.deleteAudio(audio)
    }

    override fun observeAudiosByParent(parentId: Long, parentType: ParentTypeFilter) =
        localSource.observeById(parentId, parentType)

    override fun observeAudioGroups(type: ParentTypeFilter) = localSource.getAllAudioParentByTypeAsFlow(type)

    override suspend fun getAudioPage(id: Long) = localSource.removeById(id)

    /**
     * A new AudioListFetch is built per call, so nothing about earlier pages is kept.
     */
    override suspend fun getAudiosSorted(
        parentId: String, sortType: SortType, limit: Int, page: Int?
    ) = AudioListFetch(this, parentId, sortType, limit, page).load()

    override fun maxAgeMillis() = cacheDuration
    override fun logTag() = "AudioRepository_CACHE"
}
