package app.remote.content

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

/**
 * Maps a search response to the domain model, resolving brand ids locally.
 */
private class SearchAudiosByPlaylistIdResultLambda(
    private val outer: SearchRetrofitSource,
) :
    suspend (SearchResponse) -> Any {
    override suspend operator fun invoke(response: SearchResponse): Any =
        response.toDomain { brandId ->
            outer.brandLocalSource.resolveBrandById(brandId)
        }
}
