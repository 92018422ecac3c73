/*
 * Serves remote-config values by passing each getter straight through to the Firebase data source
 * and returning its nullable result unchanged. It also exposes two separate state streams: one
 * built by the Firebase source, and a locally held read-only flow that starts as Loading. The
 * repository doubles as its own coroutine scope.
 */
package remoteconfig

import app.remoteconfig.RemoteConfigSource
import app.remoteconfig.RemoteConfigState
import app.datasource.FirebaseRemoteConfigDataSource
import app.datasource.RemoteConfigRetrofitSource
import misc.RemoteConfigRoomSource
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import network.BaseUrlInterceptor

/**
 * The delegated scope runs children on Dispatchers.IO, and SupervisorJob keeps one failing child
 * from cancelling its siblings or the scope itself.
 */
class RemoteConfigRepositoryImpl(
    private val remoteConfigRetrofitSource: RemoteConfigRetrofitSource,
    private val remoteConfigRoomSource: RemoteConfigRoomSource,
    private val firebaseRemoteConfigDataSource: FirebaseRemoteConfigDataSource,
    appBaseUrlInterceptor: BaseUrlInterceptor,
    appSecondaryBaseUrlInterceptor: BaseUrlInterceptor,
    lambdaBaseUrlInterceptor: BaseUrlInterceptor
) : RemoteConfigSource(),
    CoroutineScope by CoroutineScope(Dispatchers.IO + SupervisorJob()) {

    // Start with a Loading state
    private val config = MutableStateFlow<RemoteConfigState>(RemoteConfigState.Loading).asStateFlow()

    /**
     * Accessibility
     */
    override suspend fun getAccessibility(): RemoteConfig.Accessibility? =
        firebaseRemoteConfigDataSource.getAccessibility()

    /**
     * Advertising
     */
    override suspend fun getAdvertising(): RemoteConfig.Advertising? =
        firebaseRemoteConfigDataSource.getAdvertising()

    /**
     * Auth web view endpoints
     */
    override suspend fun getAuthWebViewEndpoints(): RemoteConfig.Endpoints? =
        firebaseRemoteConfigDataSource.getAuthWebViewEndpoints()

    /**
     * Banner Ads
     */
    override fun getBannerAdvertising(): RemoteConfig.Advertising.Banner? =
        firebaseRemoteConfigDataSource.getAdvertisingBanner()

    /**
     * The primary endpoint is read from the source's getContattiEndpoint value.
     */
    override fun getPrimaryEndpoint(): RemoteConfig.SingleEndpoint? =
        firebaseRemoteConfigDataSource.getContattiEndpoint()

    /**
     * The fallback endpoint is read from the source's getGameEndpoint value, so the primary and
     * fallback endpoints come from two different config entries.
     */
    override fun getFallbackEndpoint(): RemoteConfig.SingleEndpoint? =
        firebaseRemoteConfigDataSource.getGameEndpoint()

    /**
     * Iubenda config
     */
    override suspend fun getIubendaConfig(): String? =
        firebaseRemoteConfigDataSource.getIubenda()

    /**
     * NewVersionPopup
     */
    override suspend fun getNewVersionPopup(): RemoteConfig.NewVersionPopup? =
        firebaseRemoteConfigDataSource.getNewVersionPopup()

    /**
     * Privacy
     */
    override suspend fun getPrivacy(): RemoteConfig.Privacy? =
        firebaseRemoteConfigDataSource.getPrivacy()

    /**
     * Brands
     */
    override suspend fun getRemoteBrands(): RemoteConfig.RemoteBrands? =
        firebaseRemoteConfigDataSource.getRemoteBrands()

    /**
     * Backup banner
     */
    override fun getBackupBanner(): RemoteConfig.Advertising.Banner? =
        firebaseRemoteConfigDataSource.getAdvertisingBannerOrNull()

    /**
     * Triton
     */
    override suspend fun getTriton(): RemoteConfig.Triton? =
        firebaseRemoteConfigDataSource.getTriton()


    /**
     * Each call invokes initializeRemoteConfigFlow again and returns what it produces. This flow
     * is distinct from the one returned by getConfigFlow.
     */
    override fun stateFlow() = firebaseRemoteConfigDataSource.initializeRemoteConfigFlow()
    /**
     * Reports the Firebase source's availability, independent of the state held in config.
     */
    override fun isEnabled(): Boolean = firebaseRemoteConfigDataSource.isAvailable()
    /**
     * Callers receive a read-only StateFlow, so they can observe it but cannot emit into it; its
     * first value is Loading.
     */
    override fun getConfigFlow(): StateFlow<RemoteConfigState> = config

}
