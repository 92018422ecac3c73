/*
 * Holds the shared error result, code -3, returned for unknown or childless browse nodes.
 */
package media.browsetree

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

object EmptyChildrenHolder {
    val emptyResult = LibraryResult.ofError<ImmutableList<MediaItem>>(-3)
}
