/*
 * Defines what a remote configuration provider must offer. It exposes the loaded config as a
 * StateFlow and loading progress as a separate Flow of InitState. It also has getters for single
 * config sections. The endpoint and banner getters return at once, while the other section getters
 * suspend.
 */
package app.remoteconfig

import app.state2.LoadState
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

abstract class RemoteConfigSource() {


    /**
     * As a StateFlow, it hands each new collector the current Loading or Success value at once.
     */
    abstract fun getConfigFlow(): StateFlow<RemoteConfigState>
    /**
     * Progress comes as InitState error, isLoading and isLoaded flags, kept apart from the config
     * value itself.
     */
    abstract fun stateFlow(): Flow<InitState>

    abstract fun isEnabled(): Boolean

    abstract fun getPrimaryEndpoint(): RemoteConfig.SingleEndpoint?

    abstract fun getFallbackEndpoint(): RemoteConfig.SingleEndpoint?

    abstract suspend fun getAuthWebViewEndpoints(): RemoteConfig.Endpoints?

    abstract suspend fun getTriton(): RemoteConfig.Triton?

    abstract suspend fun getRemoteBrands(): RemoteConfig.RemoteBrands?

    abstract suspend fun getIubendaConfig(): String?

    /**
     * May return null, as every getter here does for a missing or unparsable value.
     */
    abstract suspend fun getNewVersionPopup(): RemoteConfig.NewVersionPopup?

    abstract suspend fun getPrivacy(): RemoteConfig.Privacy?

    abstract suspend fun getAccessibility(): RemoteConfig.Accessibility?

    abstract suspend fun getAdvertising(): RemoteConfig.Advertising?



    abstract fun getBackupBanner(): RemoteConfig.Advertising.Banner?
    abstract fun getBannerAdvertising(): RemoteConfig.Advertising.Banner?
    data class InitState(
        override val error: Throwable? = null,
        override val isLoading: Boolean = false,
        val isLoaded: Boolean = false
    ): LoadState {
        // The printed label is not the class name, so log searches must use this label.
        override fun toString(): String =
            "FlowInitRemoteConfigUCState(error=$error, isLoading=$isLoading, isLoaded=$isLoaded)"
    }
}
