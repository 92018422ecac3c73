/*
 * Serves FavoriteApi favorites for a season by running a by-id fetch through safeCall, then
 * passing its result to transform.
 */
package app.remote.content

import app.api.SeriesSeasonApi
import app.remote.RemoteSource
import content.source.ContentSource
import podcast.FavoriteApi

class ContentRepository(val service: SeriesSeasonApi, val brandLocalSource: ContentSource) : RemoteSource(), FavoriteApi {

	override suspend fun fetchFavorites(seasonId: String) =
		safeCall(SeriesSeasonFetchByIdLambda(this, seasonId)::invoke)
			.transform(SeriesSeasonFetchLambda(this)::invoke)

}
