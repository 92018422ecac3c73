/*
 * Declares three Retrofit POST calls: binding a device to a profile, unbinding it, and a login
 * call. Each sends its parameter object as the serialized request body and returns an ApiResponse
 * wrapping a typed reply. Callers must invoke them from a coroutine.
 */
package app.api

import di.ApiResponse
import it.android.gedi.onepodcast.framework.network.model.apn.ApnRemote
import it.android.gedi.onepodcast.framework.network.model.apn.ApnRespRemote
import it.android.gedi.onepodcast.framework.network.model.apn.Bind2ProfileRequestBodyRemote
import it.android.gedi.onepodcast.framework.network.model.apn.Bind2ProfileRespRemote
import it.android.gedi.onepodcast.framework.network.model.apn.Unbind2ProfileRequestBodyRemote
import it.android.gedi.onepodcast.framework.network.model.apn.Unbind2ProfileRespRemote
import retrofit2.http.Body
import retrofit2.http.POST

interface ApnApi {
    @POST("unbinddevice2profile")
    suspend fun unbindDevice(
        @Body params: Unbind2ProfileRequestBodyRemote
    ): ApiResponse<Unbind2ProfileRespRemote>

    @POST("binddevice2profile")
    suspend fun bindDevice(
        @Body params: Bind2ProfileRequestBodyRemote
    ): ApiResponse<Bind2ProfileRespRemote>

    /**
     * The whole ApnRemote object goes in the body; nothing is added to the URL or query.
     */
    @POST("login")
    suspend fun login(
        @Body params: ApnRemote
    ): ApiResponse<ApnRespRemote>
}
