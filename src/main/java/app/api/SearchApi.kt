/*
 * Presents one search endpoint in several query shapes. These are search by playable URL, search
 * by keyword, filtered audio searches for a series, program, rubric or playlist, and a combined
 * series and playlist listing. Fixed filters sit in the @GET query string, and caller-supplied
 * values are appended after them.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    /**
     * Retrofit omits any query parameter whose argument is null, so only url and page are certain
     * to be sent. For example, passing just a url and page 1 gives search?url=<encoded
     * url>&page=1.
     */
    @GET("search")
    suspend fun searchByUrl(
        @Query("pagination_rows") pagination_rows: Int?,
        @Query("url") playableUrl: String,
        @Query("brand_id") brandId: String?,
        @Query("type") type: String?,
        @Query("audio_type") audioType: String?,
        @Query("audio_source") audioSource: String?,
        @Query("enableSingleAudio") enableSingleAudio: Boolean?,
        @Query("page") page: Int,
        @Query("sort") sort: String?
    ): ApiResponse<SearchResponse>

    /**
     * Hits the same endpoint as searchByUrl but is keyed by keyword and adds an optional
     * published_on filter. Null arguments are dropped from the query.
     */
    @GET("search")
    suspend fun search(
        @Query("pagination_rows") pagination_rows: Int?,
        @Query("keyword") keyword: String,
        @Query("brand_id") brandId: String?,
        @Query("type") type: String?,
        @Query("audio_type") audioType: String?,
        @Query("audio_source") audioSource: String?,
        @Query("enableSingleAudio") enableSingleAudio: Boolean?,
        @Query("page") page: Int,
        @Query("sort") sort: String?,
        @Query("published_on") publishedOn: String?
    ): ApiResponse<SearchResponse>

    // Series
    @GET("search?type=Audio")
    suspend fun searchSerieAudios(
        @Query("pagination_rows") pagination_rows: Int,
        @Query("serie_id") id: String,
        @Query("audio_type") audioType: String?,
        @Query("sort") sort: String?,
        @Query(value = "start", encoded = true) startDate: String?,
        @Query(value = "end", encoded = true) endDate: String?,
        @Query("page") page: Int
    ): ApiResponse<SearchResponse>

    // Program
    @GET("search")
    suspend fun searchProgramAudios(
        @Query("pagination_rows") pagination_rows: Int,
        @Query("program_id") id: String,
        @Query("audio_type") audioType: String?,
        @Query(value = "start", encoded = true) startDate: String?,
        @Query(value = "end", encoded = true) endDate: String?,
        @Query("sort") sort: String,
        @Query("page") page: Int
    ): ApiResponse<SearchResponse>

    /**
     * type=Audio and sort=desc are fixed, and the rubric id is sent under the categories
     * parameter.
     */
    @GET("search?type=Audio&sort=desc")
    suspend fun searchAudiosByRubric(
        @Query("pagination_rows") pagination_rows: Int?,
        @Query("categories") rubricId: String,
        @Query("page") page: Int
    ): ApiResponse<SearchResponse>

    /**
     * start and end are marked encoded, so Retrofit inserts them as given without
     * percent-encoding; callers must pass values that are already valid in a URL.
     */
    @GET("search?type=Audio")
    suspend fun searchAudiosByPlaylist(
        @Query("pagination_rows") pagination_rows: Int?,
        @Query("playlist_id") id: String,
        @Query("audio_type") audioType: String?,
        @Query("sort") sort: String?,
        @Query(value = "start", encoded = true) startDate: String?,
        @Query(value = "end", encoded = true) endDate: String?,
        @Query("page") page: Int
    ): ApiResponse<SearchResponse>

    /**
     * type, enableSingleAudio and sort are fixed. genres is encoded as given, so a comma-separated
     * list keeps its commas, and a null brand_id or pay is omitted.
     */
    @GET("search?type=Serie,Playlist&enableSingleAudio=true&sort=desc")
    suspend fun searchSeriesAndPlaylists(
        @Query("brand_id") brandId: String?,
        @Query("pagination_rows") pagination_rows: Int,
        @Query("genres", encoded = true) genres: String,
        @Query("page") page: Int,
        @Query("pay") pay: Boolean?
    ): ApiResponse<SearchResponse>
}
