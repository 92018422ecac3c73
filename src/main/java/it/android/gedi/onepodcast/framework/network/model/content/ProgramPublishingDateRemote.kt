/*
 * Holds one publishing date string with three counts, all four required and non-null.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramPublishingDateRemote(
        val datePublished: String,
        val countOnDemand: Int,
        val countEpisode: Int,
        val countPodcast: Int
)
