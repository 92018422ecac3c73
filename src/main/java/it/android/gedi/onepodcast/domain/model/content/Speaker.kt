/*
 * Serializable speaker record, usable with both kotlinx and Java serialization, that fits the
 * playable and identified item interfaces.
 */
package it.android.gedi.onepodcast.domain.model.content

import app.content.IdentifiedItem
import app.content.PlayableItem
import kotlinx.serialization.Serializable

/**
 * Represent a speaker
 */
@Serializable
data class Speaker(override val id:Long,
                  override val idExt: String,
                  val name:String,
                  val description:String,
                  val images:Images?,
                  val isAuthor:Boolean?=null,
                  val isSpeaker:Boolean?=null): PlayableItem, IdentifiedItem, java.io.Serializable{
    /**
     * A speaker has no URL of its own, and its display name is its name.
     */
    override fun retrieveUrl(): String? = null

    override fun displayName(): String =name

}
