/*
 * Describes a serializable podcast series that flattens the episodes of its loaded seasons into
 * single lists and reports whether its seasons and their audios have finished loading. Readiness
 * compares counts of ids against counts of loaded objects.
 */
package it.android.gedi.onepodcast.domain.model.content

import app.content.EpisodeCollection
import app.content.IdentifiedItem
import app.content.PlayableItem
import it.android.gedi.onepodcast.domain.enumm.SortType
import app.model.ParentRow
import app.navigation.PayType
import kotlinx.serialization.Serializable

@Serializable
data class Series(
    override val id: Long,
    override val idExt: String,
    val name: String,
    val description: String,
    val seriesSeasonsIds: List<Long>, // ids of all seasons; [seasons] may hold only some of them
    val brand: Brand,
    val images: Images?,
    val coverAppImages: Images?,
    val tags: List<String>,
    val speakers: List<Speaker>,
    val authors: List<Speaker> = emptyList(),
    val pay: PayType,
    var lastEpisodeId: Long? = null,
    val orderAsc: Boolean,
    val seasons: List<SeriesSeason>,
    var isFavorite: Boolean = false,
    val url: String?
) : PlayableItem, ParentRow, IdentifiedItem, EpisodeCollection, java.io.Serializable {

    override val downloadName: String = name

    fun audiosSortType(): SortType {
        return if (orderAsc) SortType.ASC else SortType.DESC
    }

    override fun displayName(): String = name

    /**
     * Concatenates audios in the order of seasons, so the list is recomputed on every access and
     * stays partial until areEpisodesReady.
     */
    override val allEpisodes: List<Audio> get() {
        return mutableListOf<Audio>().apply {
            seasons.forEach {
                addAll(it.audios)
            }
        }
    }

    /**
     * Built the same way from audiosIds, so it can list ids whose audios are not loaded yet.
     */
    override val allEpisodesIds: List<Long> get() {
        return mutableListOf<Long>().apply {
            seasons.forEach {
                addAll(it.audiosIds)
            }
        }
    }

    /**
     * True when [areSeasonsReady] and every loaded season whose audiosIds is
     * non-empty has all its audios loaded (audios.size == audiosIds.size).
     */
    val areEpisodesReady: Boolean
        get() {
            if (!areSeasonsReady) return false
            // With nothing loaded but no season ids expected, there is nothing to wait for.
            if (seasons.isEmpty()) return true
            return seasons.all { season ->
                season.audiosIds.isEmpty() || season.audios.size == season.audiosIds.size
            }
        }

    /** True when every entry of seriesSeasonsIds has a loaded season; an empty seriesSeasonsIds is also "ready". */
    val areSeasonsReady: Boolean
        get() {
            if (seriesSeasonsIds.isEmpty()) return true
            // Only counts are compared: 3 ids and 3 loaded seasons count as ready, whichever ids
            // those seasons have.
            return seriesSeasonsIds.size == seasons.size
        }

    val nameFromUrl: String
        get() = url?.trimEnd('/')?.split("/")?.last()?.replace("-", "_") ?: ""

    override fun retrieveUrl(): String? = url
}
