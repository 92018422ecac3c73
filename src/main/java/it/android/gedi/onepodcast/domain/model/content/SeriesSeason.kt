/*
 * Holds one season of a series with its brand, images and audios, serializable through both
 * kotlinx.serialization and java.io.Serializable. It counts as identified and playable but returns
 * no URL of its own, and uses its name as its display name.
 */
package it.android.gedi.onepodcast.domain.model.content

import app.content.IdentifiedItem
import app.content.PlayableItem
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class SeriesSeason(override val id: Long,
                        override val idExt: String,
                        val name: String,
                        val description: String,
                        val seriesId: Long,
                        val seriesName: String?,
                        val brand: Brand,
                        val images: Images?,
                        val audiosIds: List<Long>,
                        val audios: List<Audio>) : IdentifiedItem, PlayableItem, JavaSerializable {
    override fun displayName(): String = name

    override fun retrieveUrl(): String? = null
}
