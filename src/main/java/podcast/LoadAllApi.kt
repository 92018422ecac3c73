package podcast

import data.result.DataResult
import it.android.gedi.onepodcast.domain.model.content.Genre

/**
 * All podcast genres of the content API.
 */
interface LoadAllApi {
    suspend fun loadAll(): DataResult<List<Genre>>
}
