package app.content.mapper

import app.navigation.PayType
import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Series
import it.android.gedi.onepodcast.framework.network.model.content.SeriesRemote
import it.android.gedi.onepodcast.framework.network.model.content.SeriesResponse
import logging.Logger

/**
 * As with programs, a series with no resolvable brand maps to null.
 */
suspend fun SeriesRemote.toDomain(resolveBrand: suspend (String) -> Brand?): Series? {
    val brandRemote = g

    val brand = brandRemote?.a?.let { resolveBrand(it) }

    if (brand == null) {
        Logger.warn("Brand not found with id = '${g?.a}', SeriesRemote = $this")
        return null
    }

    // sorting is true unless o, once trimmed, equals "desc" exactly. For example, " desc " gives
    // false, while "DESC" and a null o give true.
    return Series(
        id = b ?: -1L,
        idExt = c ?: "",
        name = d?.abbreviate() ?: "",
        description = e?.abbreviate() ?: "",
        links = f?.let { it.filterNotNull() }?.mapNotNull { it.a } ?: emptyList(),
        brand = brand,
        images1_1 = i?.toDomain(h),
        images16_9 = j?.toDomain(h),
        tags = k ?: emptyList(),
        pay = l?.let { PayType.byKey(it) } ?: run {
            // FREE is used when the pay field is null or PayType.byKey returns null.
            Logger.setTag("MAPPERS")
            Logger.debug("Using FREE as default because pay field was null")
            PayType.FREE
        },
        speakers = m?.map { it.toSpeaker() } ?: emptyList(),
        authors = n?.map { it.toSpeaker() } ?: emptyList(),
        sorting = !o?.trim().equals("desc", ignoreCase = false),
        config = emptyList(),
        shareUrl = p ?: q,
    )
}

/**
 * Series with unresolvable brands are dropped, and the order of b is kept.
 */
suspend fun SeriesResponse.toDomain(resolveBrand: suspend (String) -> Brand?): List<Series> {
    val domainSeries = mutableListOf<Series>()
    b.forEach { seriesRemote ->
        seriesRemote.toDomain(resolveBrand)?.let {
            domainSeries.add(it)
        }
    }
    return domainSeries
}
