/*
 * Models remote configuration as a sealed hierarchy. One data class carries the fetched settings,
 * and four field-less objects stand for the other states. A `when` over ConfigEntity can therefore
 * be exhaustive without an else branch.
 */
package app.database.entity

import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.Accessibility as AccessibilityRemoteConfig
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.Advertising
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.Content as ContentConfig
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.Froomle as FroomleDTO
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.NewVersionPopup
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.Privacy
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.RemoteBrands.AllowedBrand as Brand
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.Triton as TritonDTO

sealed class ConfigEntity {

    /**
     * Every parameter has a default, so RemoteConfigEntity() yields all nulls with createdAt 0.
     * Nested values reuse the RemoteConfig domain types directly.
     */
    data class RemoteConfigEntity(
        val version: String? = null,
        val createdAt: Long = 0,
        val endpoints: Map<String, String>? = null,
        val lambdaJwtEndpoints: Map<String, String>? = null,
        val advertising: Advertising? = null,
        val privacy: List<Privacy>? = null,
        val content: ContentConfig? = null,
        val remoteBrands: List<Brand>? = null,
        val triton: TritonDTO? = null,
        val froomle: FroomleDTO? = null,
        val iubenda: String? = null,
        val newVersionPopup: NewVersionPopup? = null,
        val accessibility: AccessibilityRemoteConfig? = null
    ) : ConfigEntity()

    /**
     * These singleton states hold no data; equality is identity, and toString prints the object
     * name.
     */
    data object Empty : ConfigEntity()
    data object Loading : ConfigEntity()
    data object Failure : ConfigEntity()
    data object Unavailable : ConfigEntity()
}
