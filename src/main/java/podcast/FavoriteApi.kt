package podcast

import data.result.DataResult
import it.android.gedi.onepodcast.domain.model.content.SeriesSeason

/**
 * A series season by id from the content API.
 */
interface FavoriteApi {
    suspend fun fetchFavorites(seasonId: String): DataResult<SeriesSeason>
}
