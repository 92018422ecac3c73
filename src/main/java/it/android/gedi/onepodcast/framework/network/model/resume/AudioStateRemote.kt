/*
 * Holds one nullable Long, null by default; @Keep protects it from shrinking.
 */
package it.android.gedi.onepodcast.framework.network.model.resume

import androidx.annotation.Keep

@Keep
data class AudioStateRemote(
    val s: Long? = null,
)
