/*
 * Models a playlist of audio episodes belonging to a brand, and implements several content
 * interfaces so shared code can treat it as playable, as a parent row and as an episode
 * collection. Episode data is held twice, as a list of ids and as a list of full Audio objects,
 * and the collection getters return those lists. Equality and hashing are written by hand over
 * every constructor property, including the two mutable ones.
 */
package app.content

import app.model.ParentRow
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Images

class Playlist(
    override val id: Long,
    override val idExt: String,
    val name: String,
    val description: String,
    // List of audio (episode) ids
    val audiosIds: List<Long>,
    // List of complete episodes
    val audios: List<Audio>,
    // Brand in which the playlist is contained
    val brand: Brand,
    // Images
    val images: Images?,
    val tags: List<String>,
    var lastEpisodeId: Long?,
    val orderAsc: Boolean,
    var isFavorite: Boolean
): PlayableItem, ParentRow, IdentifiedItem, EpisodeCollection {
    /**
     * Returns the constructor list itself. Neither episode getter derives one list from the other,
     * so ids and full episodes agree only if the caller built them to agree.
     */
    override val allEpisodes: List<Audio> get() = audios

    override val allEpisodesIds: List<Long> get() = audiosIds

    override fun toString(): String {
        return "Playlist(id=$id, idExt=$idExt, name=$name, description=$description, audiosIds=$audiosIds, audios=$audios, brand=$brand, images=$images, tags=$tags, lastEpisodeId=$lastEpisodeId, orderAsc=$orderAsc, isFavorite=$isFavorite)"
    }

    override fun displayName(): String = name

    /**
     * A playlist has no URL of its own, so this always yields null.
     */
    override fun retrieveUrl(): String? = null

    override val downloadName: String
        get() = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Playlist) return false

        if (id != other.id) return false
        if (idExt != other.idExt) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (audiosIds != other.audiosIds) return false
        if (audios != other.audios) return false
        if (brand != other.brand) return false
        if (images != other.images) return false
        if (tags != other.tags) return false
        if (lastEpisodeId != other.lastEpisodeId) return false
        if (orderAsc != other.orderAsc) return false
        if (isFavorite != other.isFavorite) return false

        return true
    }

    /**
     * Because lastEpisodeId and isFavorite are var, changing either after construction changes
     * both equals and this hash. Null images or lastEpisodeId add 0 at their step.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + idExt.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + audiosIds.hashCode()
        result = 31 * result + audios.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + (lastEpisodeId?.hashCode() ?: 0)
        result = 31 * result + orderAsc.hashCode()
        result = 31 * result + isFavorite.hashCode()
        return result
    }
}
