package app.remote.content

import app.api.SeriesSeasonApi
import app.remote.BaseRetrofitSource
import content.source.ContentSource
import podcast.FavoriteApi

class ContentRepository(val service: SeriesSeasonApi, val brandLocalSource: ContentSource) : BaseRetrofitSource(), FavoriteApi {

	override suspend fun fetchFavorites(seasonId: String) =
		safeCall(SeriesSeasonFetchByIdLambda(this, seasonId))
			.transform(SeriesSeasonFetchLambda(this))

}
