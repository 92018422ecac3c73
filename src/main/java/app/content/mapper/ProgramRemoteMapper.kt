/*
 * Converts network program records into domain Program objects, looking up each brand through a
 * suspending resolver passed in by the caller. The single-record mapper returns null and logs a
 * warning when the brand is missing. The list mapper keeps only the non-null results. Missing
 * fields fall back to -1, empty strings or an empty map.
 */
package app.content.mapper

import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.framework.network.model.content.ProgramRemote
import it.android.gedi.onepodcast.framework.network.model.content.ProgramsResponse
import logging.Logger

suspend fun ProgramRemote.toDomain(resolveBrand: suspend (String) -> Brand?): Program? {
    val brandRemote = brand
    // The resolver runs only when both brand and its id are non-null. A program without a brand id
    // skips the lookup and takes the null branch.
    val brand = brandRemote?.id?.let { resolveBrand(it) }

    if (brand == null) {
        Logger.warn("Brand not found with id = '${brandRemote?.id}', ProgramRemote = $this")
        return null
    } else {
        // Seasons without an id are dropped, and missing dates become empty strings. If an id
        // repeats, the last season wins, because associate overwrites earlier keys. When url is
        // null, oldUrl is used instead.
        return Program(
            id = id ?: -1L,
            idExt = idExt ?: "",
            name = name?.abbreviate() ?: "",
            description = description?.abbreviate() ?: "",
            brand = brand,
            programSeasonsIds = program_seasons?.filter { it.id != null }?.associate { Pair(it.id!!, Pair(it.start ?: "", it.end ?: "")) } ?: emptyMap(),
            images = images?.toImages(image),
            coverAppImages = cover_app_images?.toImages(image),
            tags = tags,
            mapping = mapping ?: "",
            shortDescription = short_app_description,
            url = url ?: oldUrl,
        )
    }
}

/**
 * Programs whose brand cannot be resolved are skipped. The result may be shorter than results and keeps
 * its order.
 */
suspend fun ProgramsResponse.toDomain(resolveBrand: suspend (String) -> Brand?): List<Program> {
    val domainPrograms = mutableListOf<Program>()
    this.results.forEach { programRemote ->
        programRemote.toDomain(resolveBrand)
            ?.let {
                domainPrograms.add(it)
            }
    }
    return domainPrograms
}
