package app.content.mapper

import app.util.isNotNull
import app.ui.util.abbreviate
import logging.Logger as Logger2
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.SeriesSeason
import it.android.gedi.onepodcast.framework.network.model.content.SeriesSeasonRemote

/**
 * Returns null, not a partial season, when the brand can't be resolved, the id check fails, or
 * audios is null or empty.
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

    if (!id.isNotNull()) return null
    // This check guarantees that requireNotNull(audios) below never throws.
    if (audios.isNullOrEmpty()) return null

    return SeriesSeason(
        id = requireNotNull(id),
        name = name ?: "",
        description = description?.abbreviate() ?: "",
        idExt = idExt ?: "",
        seriesId = serie?.id ?: -1,
        seriesName = serie?.name,
        brand = brand,
        images = images?.toImages(image),
        audiosIds = requireNotNull(audios).mapNotNull { it.id },
        audios = emptyList(),
    )
}
