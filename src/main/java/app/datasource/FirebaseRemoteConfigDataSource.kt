package app.datasource

import app.remoteconfig.RemoteConfigSource
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import kotlinx.coroutines.flow.Flow

/**
 * The values the app reads from Firebase Remote Config, one key each. A missing or unparsable
 * value is null.
 */
interface FirebaseRemoteConfigDataSource {
    fun getAdvertising(): RemoteConfig.Advertising?

    // bannerTop of advertising
    fun getAdvertisingBanner(): RemoteConfig.Advertising.Banner?

    // bannerBottom of advertising
    fun getAdvertisingBannerOrNull(): RemoteConfig.Advertising.Banner?

    fun getNewVersionPopup(): RemoteConfig.NewVersionPopup?

    fun getAccessibility(): RemoteConfig.Accessibility?

    // True once a fetch has been made, so the values are the fetched ones.
    fun isAvailable(): Boolean

    fun getContattiEndpoint(): RemoteConfig.SingleEndpoint?

    fun getGameEndpoint(): RemoteConfig.SingleEndpoint?

    fun getTriton(): RemoteConfig.Triton?

    fun getAuthWebViewEndpoints(): RemoteConfig.Endpoints?

    fun getPrivacy(): RemoteConfig.Privacy?

    // The raw consent configuration string.
    fun getIubenda(): String

    /**
     * Fetches and activates the config, points the base-URL interceptors at the fetched
     * endpoints and reports the progress.
     */
    fun initializeRemoteConfigFlow(): Flow<RemoteConfigSource.InitState>

    fun getRemoteBrands(): RemoteConfig.RemoteBrands?
}
