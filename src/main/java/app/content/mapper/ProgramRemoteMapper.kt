package app.content.mapper

import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.framework.network.model.content.ProgramRemote
import it.android.gedi.onepodcast.framework.network.model.content.ProgramsResponse
import logging.Logger

/**
 * Returns null when the brand id is missing or resolveBrand finds no brand. Other missing fields
 * fall back to -1L or empty values instead.
 */
suspend fun ProgramRemote.toDomain(resolveBrand: suspend (String) -> Brand?): Program? {
    val brandRemote = f
    val brand = brandRemote?.a?.let { resolveBrand(it) }

    if (brand == null) {
        Logger.warn("Brand not found with id = '${f?.a}', ProgramRemote = $this")
        return null
    } else {
        return Program(
            id = b ?: -1L,
            idExt = c ?: "",
            name = d?.abbreviate() ?: "",
            description = e?.abbreviate() ?: "",
            brand = brand,
            links = g?.filter { it.a != null }?.associate { Pair(it.a!!, Pair(it.d ?: "", it.e ?: "")) } ?: emptyMap(),
            images = i?.toDomain(h),
            images16_9 = j?.toDomain(h),
            rssDate = k,
            config = m ?: "",
            personalized = l,
            shareUrl = n ?: o,
        )
    }
}

/**
 * Programs whose brand cannot be resolved are skipped. The result may be shorter than b and keeps
 * b's order.
 */
suspend fun ProgramsResponse.toDomain(resolveBrand: suspend (String) -> Brand?): List<Program> {
    val domainPrograms = mutableListOf<Program>()
    this.b.forEach { programRemote ->
        programRemote.toDomain(resolveBrand)
            ?.let {
                domainPrograms.add(it)
            }
    }
    return domainPrograms
}
