/*
 * Packs a schedule id with its owning source as a parameterless suspend function, so the request
 * runs only when this object is invoked.
 */
package app.remote.content

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.ScheduleResponse

/**
 * Request block run through safeCall by ScheduleRetrofitSource.fetchSchedule.
 */
class FetchScheduleBlock(
    private val owner: ScheduleRetrofitSource,
    private val scheduleId: String
) : suspend () -> ApiResponse<ScheduleResponse> {

    override suspend fun invoke(): ApiResponse<ScheduleResponse> {
        // Each invoke calls getSchedule again with the same id, and nothing is cached here.
        return owner.scheduleService.getSchedule(scheduleId)
    }
}
