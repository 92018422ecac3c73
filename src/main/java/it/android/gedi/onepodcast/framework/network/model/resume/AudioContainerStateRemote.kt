/*
 * Holds one nullable Long that defaults to null; @Keep protects the class from shrinking.
 */
package it.android.gedi.onepodcast.framework.network.model.resume

import androidx.annotation.Keep

@Keep
data class AudioContainerStateRemote(
    val l: Long? = null
)
