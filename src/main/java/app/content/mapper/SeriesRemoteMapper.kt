/*
 * Converts network series records into domain Series objects, resolving each brand through a
 * suspending lookup passed in by the caller. Any series whose brand id is missing or unresolved is
 * dropped with a warning. Missing lists become empty lists, and null seasons and null season ids
 * are removed. Only season ids are carried, because the seasons list is always left empty.
 */
package app.content.mapper

import app.navigation.PayType
import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Series
import it.android.gedi.onepodcast.framework.network.model.content.SeriesRemote
import it.android.gedi.onepodcast.framework.network.model.content.SeriesResponse
import logging.Logger

suspend fun SeriesRemote.toDomain(resolveBrand: suspend (String) -> Brand?): Series? {
    val brandRemote = brand

    // No lookup happens when brand or its id is null, and that case returns null just like an
    // unknown id.
    val brand = brandRemote?.id?.let { resolveBrand(it) }

    if (brand == null) {
        Logger.warn("Brand not found with id = '${brandRemote?.id}', SeriesRemote = $this")
        return null
    }

    // orderAsc is true unless order, once trimmed, equals "desc" exactly. For example, " desc " gives
    // false, while "DESC" and a null order give true.
    return Series(
        id = id ?: -1L,
        idExt = idExt ?: "",
        name = name?.abbreviate() ?: "",
        description = description?.abbreviate() ?: "",
        seriesSeasonsIds = seriesSeasons?.let { it.filterNotNull() }?.mapNotNull { it.id } ?: emptyList(),
        brand = brand,
        images = images?.toImages(image),
        coverAppImages = cover_app_images?.toImages(image),
        tags = tags ?: emptyList(),
        pay = pay?.let { PayType.byKey(it) } ?: run {
            // This fallback runs whenever the let expression yields null, which includes a null
            // pay. It sets the logger tag before logging and then yields FREE.
            Logger.setTag("MAPPERS")
            Logger.debug("Using FREE as default because pay field was null")
            PayType.FREE
        },
        speakers = speakers?.map { it.toSpeaker() } ?: emptyList(),
        authors = authors?.map { it.toSpeaker() } ?: emptyList(),
        orderAsc = !order?.trim().equals("desc", ignoreCase = false),
        seasons = emptyList(),
        url = url ?: oldUrl,
    )
}

/**
 * Series with unresolvable brands are dropped, and the order of results is kept.
 */
suspend fun SeriesResponse.toDomain(resolveBrand: suspend (String) -> Brand?): List<Series> {
    val domainSeries = mutableListOf<Series>()
    results.forEach { seriesRemote ->
        seriesRemote.toDomain(resolveBrand)?.let {
            domainSeries.add(it)
        }
    }
    return domainSeries
}
