package remoteconfig

import app.remoteconfig.RemoteConfigSource
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import kotlinx.coroutines.flow.Flow

/**
 * The remote-config values the screens and use cases read. The getters without suspend are called
 * from view observers and read the values already fetched.
 */
interface GetRemoteConfigUC {
    // Fetches and activates the config, reporting its loading state.
    operator fun invoke(): Flow<RemoteConfigSource.InitState>

    fun getAdvertising(): RemoteConfig.Advertising?
    fun getAdvertisingBanner(): RemoteConfig.Advertising.Banner?
    fun getNativeBanner(): RemoteConfig.Advertising.Banner?
    fun getTopBanner(): RemoteConfig.Advertising.Banner?
    fun getBottomBanner(): RemoteConfig.Advertising.Banner?

    // The game web view's address.
    fun getEndpoint(): RemoteConfig.SingleEndpoint?

    // The talk (contacts) web view's address.
    fun getSingleEndpoint(): RemoteConfig.SingleEndpoint?

    // The back-office web view's host and base path.
    fun getAuthWebViewEndpoints(): RemoteConfig.Endpoints?
    fun getNewVersionPopup(): RemoteConfig.NewVersionPopup?
    fun getTriton(): RemoteConfig.Triton?

    // The privacy and accessibility pages the profile opens.
    fun getPrivacyInfo(): RemoteConfig.Privacy?
    fun getAccessibilityInfo(): RemoteConfig.Accessibility?

    // The consent (iubenda) configuration.
    fun execute(): String
}
