/*
 * Maps a search response to playable items, resolving referenced brands through the local
 * fetchBrandById lookup.
 */
package app.remote.content

import app.content.PlayableItem
import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

suspend fun SearchRetrofitSource.ResolveBrandSearchLambda(response: SearchResponse): List<PlayableItem> =
	response.toDomain(brandLocalSource::fetchBrandById)
