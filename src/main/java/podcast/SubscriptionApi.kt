package podcast

import data.result.DataResult
import it.android.gedi.onepodcast.domain.model.content.Series

/**
 * The series of the content API: a brand's series page by page, a genre's series page by page
 * (both optionally only those published on a date prefix), and one series by id.
 */
interface SubscriptionApi {
    suspend fun fetchSubscriptionPage(slug: String, offset: Int?, limit: Int?, filter: String?): DataResult<List<Series>>

    suspend fun fetchSubscriptions(genre: String, start: Int, sort: Int?, filter: String?): DataResult<List<Series>>

    suspend fun fetchSubscriptionById(id: Long): DataResult<Series>
}
