/*
 * Holds a serializable program record with its brand, images, tags and a map from season id to
 * start/end date strings. The name and url back the display and URL accessors, and the season map
 * is checked against the current time to pick the active season.
 */
package it.android.gedi.onepodcast.domain.model.content

import app.date.DateFormats
import app.content.IdentifiedItem
import app.content.PlayableItem
import app.model.ParentRow
import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class Program(
    override val id: Long,
    override val idExt: String,
    val name: String,
    val description: String,
    val brand: Brand,
    val programSeasonsIds: Map<Long, Pair<String, String>>,
    @Suppress("SpellCheckingInspection")
    val images: Images?,
    val coverAppImages: Images?,
    val tags: List<String>,
    val mapping: String?,
    val shortDescription: String? = null,
    var isFavorite: Boolean = false,
    val url:String?
) : PlayableItem, ParentRow, IdentifiedItem, Serializable {

    override fun displayName(): String {
        return name
    }

    override fun retrieveUrl(): String? {
        return url
    }

    // Returns the season whose start/end range contains the current time
    fun getCurrentProgramSeasonId(): Long? {

        // Returns the first season in map order whose range contains now. Both bounds are
        // exclusive, because a start exactly equal to now fails isBeforeNow.
        for (season in programSeasonsIds) {
            try {
                val parsedStart = DateFormats.DATE_FORMAT.parseDateTime(season.value.first)
                val parsedEnd = DateFormats.DATE_FORMAT.parseDateTime(season.value.second)
                if (parsedStart.isBeforeNow && parsedEnd.isAfterNow) return season.key
            } catch (iae: IllegalArgumentException){
                // If a date string can't be parsed, the scan stops and returns the last key, even
                // if a later season would have matched.
                return  programSeasonsIds.keys.last()
            }
        }
        // Reached when no season covers now, including when the map is empty.
        return null
    }
}
