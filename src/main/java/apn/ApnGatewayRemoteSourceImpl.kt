/*
 * Sends device bind, unbind and login requests for this app through ApnApi and maps each API
 * response into a domain response type. Each method copies the caller's body into a request object
 * and adds fixed values: app version "5.7.2", OS name "android" and the OS release read from
 * Build.VERSION.RELEASE. The API call runs inside safeCall, and its transform lambda replaces
 * missing remote fields with defaults. Login status is held in a MutableStateFlow and exposed
 * through the loginState property, from which isLoggedIn reads isSubscriber.
 */
package apn

import android.os.Build
import app.api.ApnApi
import datasource.ApnRemoteDataSource
import it.android.gedi.onepodcast.framework.network.model.apn.ApnRemote
import it.android.gedi.onepodcast.framework.network.model.apn.Bind2ProfileRequestBodyRemote
import it.android.gedi.onepodcast.framework.network.model.apn.Unbind2ProfileRequestBodyRemote
import kotlinx.coroutines.flow.MutableStateFlow
import app.device.profile.ApnBody
import app.device.profile.ApnProfile
import app.device.profile.ApnResp
import app.device.profile.BindDevice2ProfileBody
import app.device.profile.BindDevice2ProfileResp
import app.device.profile.UnbindDevice2ProfileBody
import app.device.profile.UnbindDevice2ProfileResp
import app.remote.RemoteSource
import data.result.DataResult

/**
 * Implementation of [ApnRemoteDataSource] that proxies login/binding calls to [ApnApi].
 * Also maintains session state for subscription/login status.
 *
 * Every call goes through safeCall before its response is mapped.
 */
class ApnGatewayRemoteSourceImpl(
    private val service: ApnApi,
) : RemoteSource(), ApnRemoteDataSource {

    /**
     * Internal state holder for login status (null = not logged in).
     */
    private val loginStateHolder: MutableStateFlow<ApnResp?> = MutableStateFlow(null)

    /**
     * Current login state as a simple property.
     * Set to null to clear login state.
     */
    override var loginState: ApnResp?
        get() = loginStateHolder.value
        set(value) { loginStateHolder.value = value }

    /**
     * Whether the current session is from a subscriber account.
     */
    override val isLoggedIn: Boolean
        get() = loginStateHolder.value?.isSubscriber ?: false

    /**
     * Any body field passes to the request unchanged; only the app version, OS name and OS release
     * are filled in here. In the response, profile stays null when the remote has none, a missing
     * gigyaId becomes "", and status is copied to code as is.
     */
    override suspend fun bindDevice2profile(body: BindDevice2ProfileBody): DataResult<BindDevice2ProfileResp> =
        safeCall {
            // gigyaId is sent only in the bind request; the unbind request has no such field.
            val request = Bind2ProfileRequestBodyRemote(
                appVersion = "5.7.2",
                connectionType = body.connectionType,
                osVersion = Build.VERSION.RELEASE,
                osName = "android",
                deviceType = body.deviceType,
                language = body.language,
                timeZone = body.timeZone,
                appId = body.appId,
                hash = body.hash,
                deviceId = body.deviceId,
                gigyaId = body.gigyaId
            )

            // The API call is the block's last expression, so its response is the value the
            // transform lambda gets as remoteResp.
            service.bindDevice(request)
        }.transform { remoteResp ->
            BindDevice2ProfileResp(
                profile = remoteResp.profile?.let { profileRemote ->
                    ApnProfile(
                        gigyaId = profileRemote.gigyaId ?: "",
                        userType = profileRemote.userType
                    )
                },
                message = remoteResp.message,
                code = remoteResp.status
            )
        }

    /**
     * Unlike bind, this response has no profile, and its nulls get sentinels. A reply with no
     * status yields code Int.MIN_VALUE (-2147483648), and one with no message yields "".
     */
    override suspend fun unbindDevice2profile(body: UnbindDevice2ProfileBody): DataResult<UnbindDevice2ProfileResp> =
        safeCall {
            val request = Unbind2ProfileRequestBodyRemote(
                appVersion = "5.7.2",
                connectionType = body.connectionType,
                osVersion = Build.VERSION.RELEASE,
                osName = "android",
                deviceType = body.deviceType,
                language = body.language,
                timeZone = body.timeZone,
                appId = body.appId,
                hash = body.hash,
                deviceId = body.deviceId
            )

            service.unbindDevice(request)
        }.transform { remoteResp ->
            UnbindDevice2ProfileResp(
                message = remoteResp.message ?: "",
                code = remoteResp.status ?: Int.MIN_VALUE
            )
        }

    /**
     * login never writes loginState, so isLoggedIn stays unchanged until someone calls the
     * loginState setter. Missing isSubscriber maps to false and missing brand to an empty list;
     * productId and promoId are copied as they are.
     */
    override suspend fun login(credentials: ApnBody): DataResult<ApnResp> =
        safeCall {
            // publicationId, issueId and brand are always sent as empty strings; only the credential
            // fields vary per call.
            val remote = ApnRemote(
                lang = credentials.lang,
                hash = credentials.hash,
                deviceType = credentials.deviceType,
                deviceId = credentials.deviceId,
                publicationId = "",
                issueId = "",
                timeZone = credentials.timeZone,
                appId = credentials.appId,
                appVersion = "5.7.2",
                osName = "android",
                osVersion = Build.VERSION.RELEASE,
                connectionType = credentials.connectionType,
                brand = ""
            )

            // As in the other calls, this response is what the transform lambda maps into ApnResp.
            service.login(remote)
        }.transform { remoteResp ->
            ApnResp(
                isSubscriber = remoteResp.isSubscriber ?: false,
                brand = remoteResp.brand ?: emptyList(),
                profile = remoteResp.profile?.let { profileRemote ->
                    ApnProfile(
                        gigyaId = profileRemote.gigyaId ?: "",
                        userType = profileRemote.userType
                    )
                },
                productId = remoteResp.productId,
                promoId = remoteResp.promoId
            )
        }
}
