/*
 * Wraps an optional rel object that holds the subscription topics.
 */
package it.android.gedi.onepodcast.framework.network.model.original.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FbSubscriptionResponseRemote(
    val rel: SubscriptionTopicsRemote?,
)
