/*
 * Retrofit calls for programs: a paged list per brand, a single program, and a program's calendar
 * dates. Dates can be fetched for all time or for one month of a year, and the service name is a
 * path segment in both forms.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.ProgramCalendarDatesResponse
import it.android.gedi.onepodcast.framework.network.model.content.ProgramRemote
import it.android.gedi.onepodcast.framework.network.model.content.ProgramsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProgramApi {
    @GET("programs?sort=desc")
    suspend fun getPrograms(
        @Query("pagination_rows") pagination_rows: Int?,
        @Query("page") page: Int,
        @Query("brand_id") id: String
    ): ApiResponse<ProgramsResponse>

    @GET("programs/{id}")
    suspend fun getProgram(@Path(value = "id") programId: String): ApiResponse<ProgramRemote>

    @GET("calendar/{service}/{program_id}")
    suspend fun getProgramCalendarDates(
        @Path(value = "service")
        service: String,
        @Path(value = "program_id")
        programId: String,
    ): ApiResponse<ProgramCalendarDatesResponse>

    /**
     * Month and year are strings inserted as path segments in month-then-year order, so swapping
     * the arguments changes the URL.
     */
    @GET("calendar/{service}/{program_id}/{month}/{year}")
    suspend fun getProgramCalendarDatesByMonth(
        @Path(value = "service")
        service: String,
        @Path(value = "program_id")
        programId: String,
        @Path(value = "month")
        month: String,
        @Path(value = "year")
        year: String
    ): ApiResponse<ProgramCalendarDatesResponse>
}
