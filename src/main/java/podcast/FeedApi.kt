package podcast

import app.content.Schedule
import data.result.DataResult

/**
 * A brand's week of scheduled programs from the content API.
 */
interface FeedApi {
    suspend fun fetchSchedule(brandId: String): DataResult<Schedule>
}
