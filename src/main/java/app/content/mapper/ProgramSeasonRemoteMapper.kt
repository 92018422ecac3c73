/*
 * Maps a remote program season to a domain ProgramSeason, returning null and logging when its
 * brand cannot be resolved. Missing text becomes an empty string and missing numeric ids become
 * -1.
 */
package app.content.mapper

import app.content.ProgramSeason
import logging.Logger as Logger2
import app.ui.util.abbreviate
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.framework.network.model.content.ProgramSeasonRemote

suspend fun ProgramSeasonRemote.toDomain(brandResolver: suspend (String) -> Brand?): ProgramSeason? = run {
    val brand =  this.brand?.id?.let { brandResolver(it) }
    if (brand == null) {
        Logger2.logger.log("Brand not found with id = '${this.brand?.id}', ProgramSeasonRemote = $this")
        null
    } else {
        val name = this.name?.abbreviate() ?: ""
        val description = this.description?.abbreviate() ?: ""
        val images = this.images?.toImages(this.image)
        // A season without a parent program gets programId -1, while programName stays null.
        val programId = this.program?.id ?: -1
        val programName = this.program?.name
        val speakers = this.speakers?.map { it.toSpeaker() } ?: listOf()
        // Authors go through the same toSpeaker conversion as speakers, so both lists hold the
        // same element type.
        val authors = this.authors?.map { it.toSpeaker() } ?: listOf()
        // Audios are reduced to their ids, and entries with a null id are left out.
        val audios = this.audios?.mapNotNull { it.id } ?: listOf()

        ProgramSeason(
            id = this.id ?: -1,
            idExt = this.idExt ?: "",
            name = name,
            description = description,
            images = images,
            brand = brand,
            programId = programId,
            programName = programName,
            speakers = speakers,
            authors = authors,
            audios = audios,
            start = this.start,
            end = this.end,
        )
    }
}
