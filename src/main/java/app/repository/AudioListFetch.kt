/*
 * Fetches one sorted, limited page of audio content for a parent from the remote source.
 */
package app.repository

import app.network.NetworkBoundResource
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.AudioContent

class AudioListFetch(
    private val repository: AudioRepositoryImpl,
    private val parentId: String,
    private val sortType: SortType,
    private val limit: Int,
    private val page: Int?
) : NetworkBoundResource<List<AudioContent>>() {
    override suspend fun createCall() =
        repository.remoteSource.fetchListBySort(parentId, sortType, limit, page)

    /**
     * Nothing is read from storage and onFetchComplete keeps nothing, so no page is cached between
     * calls; shouldFetch is true for null or an empty list.
     */
    override suspend fun internalLoadFromDb(): List<AudioContent>? = null

    override suspend fun onFetchComplete(data: List<AudioContent>) {}

    override fun shouldFetch(data: List<AudioContent>?): Boolean = data.isNullOrEmpty()
}
