/*
 * Fetches the schedule for one brand, with the brand id substituted into the schedule path.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.ScheduleResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ScheduleApi {
    @GET("schedule/{brandId}")
    suspend fun getSchedule(@Path(value = "brandId") brandId: String):
        ApiResponse<ScheduleResponse>

}
