/*
 * Holds an optional map from a topic key to its add-date record.
 */
package it.android.gedi.onepodcast.framework.network.model.original.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionTopicsRemote(
    val topics: Map<String, AddDateRemote>?,
)
