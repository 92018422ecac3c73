package app.content.mapper

import app.content.WebRadio
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.PayType
import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Images
import it.android.gedi.onepodcast.framework.network.model.content.AppImageDynamic
import it.android.gedi.onepodcast.framework.network.model.content.WebRadioRemote

/**
 * Convert a [WebRadioRemote] to a [WebRadio] app model.
 */
fun WebRadioRemote.toWebRadio(brand: Brand): WebRadio {
    // The featured image comes either as a size set or as a single string value.
    val appImages = featuredImage?.let { appImageDynamic ->
        when (appImageDynamic) {
            is AppImageDynamic.AppImage -> appImageDynamic.sizes?.toImages(null)
            is AppImageDynamic.StringValue -> Images(appImageDynamic.value)
        }
    }

    // Stays null when the remote item has no hierarchy levels.
    val hierarchyLevelsAnalytics = hierarchyLevels?.toDomain()

    // A missing id becomes -1, also used as the download status key. Images are kept only if at
    // least one is present, and pay is always FREE.
    return WebRadio(
        id = id ?: -1L,
        idExt = idExt ?: "",
        type = ContentType.WEB_RADIO,
        name = name?.abbreviate() ?: "",
        title = name?.abbreviate() ?: "",
        description = description ?: "",
        brand = brand,
        images = appImages?.takeIf { it.hasAtLeastOneImage },
        streamingUrl = oldUrl,
        streamingUrlHDS = streamingUrlHDS,
        streamingUrlHLS = streamingUrlHLS,
        metadataUrl = metadataUrl,
        pay = PayType.FREE,
        downloadStatus = DownloadStatus.Missing((id ?: -1L).toString()),
        hierarchyLevelsAnalytics = hierarchyLevelsAnalytics,
        permalink = permalink,
    )
}
