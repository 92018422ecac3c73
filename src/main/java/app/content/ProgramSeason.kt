/*
 * Holds one season of a program: its identity, texts, images, brand, owning program id and name,
 * speakers, authors, episode ids, and optional start and end strings. It plugs into the playable
 * and identified-item contracts, using its name as display name and offering no URL. Equals and
 * hashCode are hand-written over all thirteen constructor properties, so two seasons match only
 * when every field matches.
 */
package app.content

import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Images
import it.android.gedi.onepodcast.domain.model.content.Speaker

/**
 * Unlike Playlist, audios here holds episode ids only, not Audio objects. The start and end values
 * are kept as raw strings and are never parsed.
 */
class ProgramSeason (
    override val id: Long,
    override val idExt: String,
    val name: String,
    val description: String,
    val images: Images?,
    val brand: Brand,

    val programId: Long,
    val programName: String?,
    val speakers: List<Speaker>,
    val authors: List<Speaker>,
    val audios: List<Long>,
    val start: String?,
    val end: String?,
) : PlayableItem, IdentifiedItem {
    override fun displayName(): String {
        return name
    }

    override fun retrieveUrl(): String? {
        return null
    }

    override fun toString(): String {
        return "ProgramSeason(id=$id, idExt=$idExt, name=$name, description=$description, images=$images, brand=$brand, programId=$programId, programName=$programName, speakers=$speakers, authors=$authors, audios=$audios, start=$start, end=$end)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramSeason) return false

        if (id != other.id) return false
        if (idExt != other.idExt) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (images != other.images) return false
        if (brand != other.brand) return false
        if (programId != other.programId) return false
        if (programName != other.programName) return false
        if (speakers != other.speakers) return false
        if (authors != other.authors) return false
        if (audios != other.audios) return false
        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and nullable fields count as 0.
     * For example, with id 1 the seed is 1, because a Long of 1 hashes to 1, and the next step
     * gives 31 + idExt.hashCode().
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + idExt.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + brand.hashCode()
        result = 31 * result + programId.hashCode()
        result = 31 * result + (programName?.hashCode() ?: 0)
        result = 31 * result + speakers.hashCode()
        result = 31 * result + authors.hashCode()
        result = 31 * result + audios.hashCode()
        result = 31 * result + (start?.hashCode() ?: 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        return result
    }
}
