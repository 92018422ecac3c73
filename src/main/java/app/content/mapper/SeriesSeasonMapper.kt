package app.content.mapper

import app.parsing.XmlMapFactory
import app.ui.util.abbreviate
import logging.Logger2
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.SeriesSeason
import it.android.gedi.onepodcast.framework.network.model.content.SeriesSeasonRemote

/**
 * Returns null, not a partial season, when the brand can't be resolved, the id check fails, or
 * links is null or empty.
 */
suspend fun SeriesSeasonRemote.toSeriesSeasonContent(
    getBrand: suspend (String) -> Brand?
): SeriesSeason? {

    val brand: Brand? = this.brand?.id?.let { brandId ->
        getBrand(brandId)
    }
    if (brand == null) {
        Logger2.warn("Brand not found with id = '${this.brand?.id}', SeriesSeasonRemote = $this")
        return null
    }

    if (!XmlMapFactory.isNotNull(id)) return null
    // This check guarantees that requireNotNull(links) below never throws.
    if (links.isNullOrEmpty()) return null

    return SeriesSeason(
        id = requireNotNull(id),
        name = name ?: "",
        description = description?.abbreviate() ?: "",
        seriesId = seriesId?.abbreviate() ?: "",
        seriesLinkId = link?.id ?: -1,
        seriesLinkName = link?.name,
        brand = brand,
        images = imageSizes?.toImages(imageSource),
        linkArchives = requireNotNull(links).mapNotNull { it.id },
        linkArchivesNew = emptyList(),
    )
}
