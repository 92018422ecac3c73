/*
 * Maps a search response to playable items, letting the mapper resolve each brand id through the
 * search source's local brand store, which may return null.
 */
package app.remote.content

import app.content.PlayableItem

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

internal class SearchAudiosByPlaylistIdResultLambda(
    private val outer: SearchRetrofitSource,
) :
    suspend (SearchResponse) -> List<PlayableItem> {
    override suspend operator fun invoke(response: SearchResponse): List<PlayableItem> =
        response.toDomain { brandId ->
            outer.brandLocalSource.fetchBrandById(brandId)
        }
}
