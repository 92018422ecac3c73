/*
 * Builds the app's WebRadio from a network web radio record and a brand supplied by the caller. It
 * fills the remaining AudioContent fields with fixed starting values. The featured image may
 * arrive as a structured size set or a plain string, and both forms are handled.
 */
package app.content.mapper

import app.content.WebRadio
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.PayType
import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Images
import it.android.gedi.onepodcast.framework.network.model.content.AppImageDynamic
import it.android.gedi.onepodcast.framework.network.model.content.WebRadioRemote

/**
 * Convert a [WebRadioRemote] to a [WebRadio] app model.
 */
fun WebRadioRemote.toWebRadio(brand: Brand): WebRadio {
    // A structured image maps its sizes with no fallback image, while a plain string value becomes
    // a single Images entry.
    val appImages = featuredImage?.let { appImageDynamic ->
        when (appImageDynamic) {
            is AppImageDynamic.AppImage -> appImageDynamic.sizes?.toImages(null)
            is AppImageDynamic.StringValue -> Images(appImageDynamic.value)
        }
    }

    val hierarchyLevelsAnalytics = ga?.toDomain()

    // Images are kept only when hasAtLeastOneImage holds. A null id gives -1 both as the id and as
    // the "-1" key of the Missing download state.
    return WebRadio(
        id = id ?: -1L,
        idExt = idExt ?: "",
        type = ContentType.WEB_RADIO,
        title = title?.abbreviate() ?: "",
        wtaName = title?.abbreviate() ?: "",
        content = content ?: "",
        brand = brand,
        images = appImages?.takeIf { it.hasAtLeastOneImage },
        slug = oldUrl,
        hdsUrl = streamingUrlHDS,
        hlsUrl = streamingUrlHLS,
        metadataUrl = metadataUrl,
        // Not yet known here: favourites, progress, the song list and the URL to play are set
        // later, as for every other AudioContent.
        isFavorite = false,
        pay = PayType.FREE,
        listened = 0L,
        playlistMetadata = null,
        playableURL = AudioContent.PLAYABLE_URL_UNSET,
        usePreRoll = true,
        downloadState = DownloadStatus.Missing((id ?: -1L).toString()),
        hierarchyLevels = hierarchyLevelsAnalytics,
        url = permalink,
    )
}
