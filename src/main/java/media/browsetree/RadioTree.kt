/*
 * Declares the radio browse operations: a Context and an availability check, both reused by the
 * program subtree, plus suspending calls for the radio, web radio and on-air item lists.
 */
package media.browsetree

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

interface RadioTree {
    val context: Context
    fun isAvailable(): Boolean
    suspend fun getRadioItems(): LibraryResult<ImmutableList<MediaItem>>
    suspend fun sendAllWebRadioResult(): LibraryResult<ImmutableList<MediaItem>>
    suspend fun getOnAirRadioItems(): LibraryResult<ImmutableList<MediaItem>>
}
