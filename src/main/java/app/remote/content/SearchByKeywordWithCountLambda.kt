/*
 * Maps a search response to playable items, paired with the response's total result count.
 */
package app.remote.content

import app.content.PlayableItem
import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

suspend fun SearchRetrofitSource.SearchByKeywordWithCountLambda(response: SearchResponse): Pair<Int?, List<PlayableItem>> {
    // A missing count becomes 0, so the first value is never null despite its Int? type.
    return (response.count ?: 0) to response.toDomain(brandLocalSource::fetchBrandById)
}
