/*
 * Models remote config loading as Loading or Success, and Success may still hold a null config.
 */
package app.remoteconfig

import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig

sealed class RemoteConfigState {
    object Loading : RemoteConfigState()
    data class Success(
        val remoteConfig: RemoteConfig? = null
    ) : RemoteConfigState()
}
