/*
 * Holds a remote configuration as a tree of immutable data classes nested inside RemoteConfig,
 * with no logic of its own. Every class carries both the kotlinx.serialization annotation and a
 * Moshi generated-adapter annotation, so either library can decode the same JSON shape. Properties
 * without a default must be present, or decoding fails, while properties with a default may be
 * missing and take that default.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * Only the optional endpoint groups, iubendaConfig and the three single endpoints default to null,
 * so callers must handle their absence; every other section is required.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class RemoteConfig(
    val version: String,
    val createdAt: Long,
    val appEndpoints: Endpoints,
    val appEndpoints2 : Endpoints? = null,
    val lambdaJwtEndpoints: Endpoints,
    val advertising: Advertising,
    val privacy: Privacy,
    val content: Content,
    val remoteBrands: RemoteBrands,
    val triton: Triton,
    val froomle: Froomle,
    val contactEndpoint: SingleEndpoint? = null,
    val talkEndpoint: SingleEndpoint? = null,
    val gameEndpoint: SingleEndpoint? = null,
    val authWebViewEndpoints: Endpoints? = null,
    val iubendaConfig: String? = null,
    val newVersionPopup: NewVersionPopup,
    val accessibility: Accessibility
) {

    @Serializable
    @JsonClass(generateAdapter = true)
    data class Accessibility(
        val infoAccessibility: String
    )

    @Serializable
    @JsonClass(generateAdapter = true)
    data class Content(
        val podcast: PodcastContent
    ) {
        @Serializable
        @JsonClass(generateAdapter = true)
        data class PodcastContent(
            val entertainment: List<String>,
            val news: List<String>
        )
    }

    /**
     * One shape is shared by appEndpoints, appEndpoints2, lambdaJwtEndpoints and
     * authWebViewEndpoints, so changing it changes all four.
     */
    @Serializable
    @JsonClass(generateAdapter = true)
    data class Endpoints(
        val apiHost: String,
        val apiBaseUrl: String,
    )

    @Serializable
    @JsonClass(generateAdapter = true)
    data class Froomle(
        val enabled: Boolean
    )

    @Serializable
    @JsonClass(generateAdapter = true)
    data class SingleEndpoint(
        val apiUrl: String
    )

    @Serializable
    @JsonClass(generateAdapter = true)
    data class Triton(
        val enabled: Boolean,
        val utmSource: String
    )

    @Serializable
    @JsonClass(generateAdapter = true)
    data class RemoteBrands(
        val allowed: List<AllowedBrand>
    ) {
        @Serializable
        @JsonClass(generateAdapter = true)
        data class AllowedBrand(
            val id: String,
            val sections: SectionPerBrand
        ) {
            /**
             * Each section value is a plain Int with no default, so a brand entry missing any of
             * the four keys fails to decode.
             */
            @Serializable
            @JsonClass(generateAdapter = true)
            data class SectionPerBrand(
                val podcast: Int,
                val radio: Int,
                val webradio: Int,
                val search: Int
            )
        }
    }

    @Serializable
    @JsonClass(generateAdapter = true)
    data class Privacy(
        val infoPrivacy: String
    )

    @Serializable
    @JsonClass(generateAdapter = true)
    data class Advertising(
        val audio: Audio,
        val bannerTop: Banner,
        val bannerBottom: Banner
    ) {
        @Serializable
        @JsonClass(generateAdapter = true)
        data class Audio(
            val host: String,
            val adUnit: String
        )

        /**
         * hasConsent is the only Banner field with a default, so JSON without it decodes with
         * consent false.
         */
        @Serializable
        @JsonClass(generateAdapter = true)
        data class Banner(
            val enabled: Boolean,
            val unit: String,
            val fallback: String,
            val sizes: List<BannerSize>,
            val hasConsent: Boolean = false
        ) {
            /**
             * Sizes come as a list, and an empty list decodes without error.
             */
            @Serializable
            @JsonClass(generateAdapter = true)
            data class BannerSize(
                val width: Int,
                val height: Int
            )
        }
    }

    @Serializable
    @JsonClass(generateAdapter = true)
    data class NewVersionPopup(
        val title: String,
        val description: String,
        val isActive: Boolean
    )

}
