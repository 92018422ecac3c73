/*
 * Posts a body of consumption events, sending the organization id as a query parameter next to the
 * body.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.triton.EventBodyRemote
import it.android.gedi.onepodcast.framework.network.model.triton.EventResponseRemote
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface EventApi {
    /**
     * The trailing slash is part of the relative path and stays in the request URL.
     */
    @POST("consumption/events/")
    suspend fun postEvents(
        @Query("organizationId") organizationId: String,
        @Body body: EventBodyRemote
    ): ApiResponse<EventResponseRemote>
}
