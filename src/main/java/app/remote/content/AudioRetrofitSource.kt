/*
 * Loads podcast audio over the network through AudioApi, running each request inside safeCall and
 * converting its result with transform. Audio brands are resolved through the local brand source.
 * fetchItem hands the request and the mapping to AudioByIdLambda and AudioByIdResultLambda, while
 * fetchListBySort writes both steps inline.
 */
package app.remote.content

import app.api.AudioApi
import app.content.mapper.toDomain
import app.remote.RemoteSource
import content.source.ContentSource
import data.result.DataResult
import it.android.gedi.onepodcast.domain.enumm.SortType
import it.android.gedi.onepodcast.domain.model.content.Audio
import podcast.PodcastQueryApi

class AudioRetrofitSource(
    val service: AudioApi,
    val brandLocalSource: ContentSource,
) : RemoteSource(), PodcastQueryApi {

    override suspend fun fetchItem(podcastId: String): DataResult<Audio> {
        val result =
            safeCall(AudioByIdLambda(this, podcastId))
        return result.transform(AudioByIdResultLambda(this))
    }

    override suspend fun fetchListBySort(
        podcastId: String,
        sortType: SortType,
        page: Int,
        pageSize: Int?
    ): DataResult<List<Audio>> {
        return safeCall {
            // When pageSize is null, 15 rows are requested, and the sort type is sent as its value
            // string.
            service.getAudios(pageSize ?: 15, podcastId, sortType.value, page)
        }.transform {
            // Only the mapped audio list is returned.
            it.toDomain(brandLocalSource::fetchBrandById).second
        }
    }
}
