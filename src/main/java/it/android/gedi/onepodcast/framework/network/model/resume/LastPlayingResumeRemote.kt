/*
 * Holds three nullable strings and one nullable Long, all null by default, with @Keep applied.
 */
package it.android.gedi.onepodcast.framework.network.model.resume

import androidx.annotation.Keep

@Keep
data class LastPlayingResumeRemote(
    val b: String? = null,
    val id: String? = null,
    val s: Long? = null,
    val t: String? = null
)
