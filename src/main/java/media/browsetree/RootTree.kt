/*
 * Contract for the browse tree root: it supplies the coroutine scope, context and premium flag
 * that child trees share, plus the root item, top menu, suggestions item and suggestions list.
 */
package media.browsetree

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope

interface RootTree {
  val scope: CoroutineScope
  val context: Context
  val isPremium: Boolean

  fun getMenuItems(): LibraryResult<ImmutableList<MediaItem>>

  suspend fun sendSuggestionsResult(): LibraryResult<ImmutableList<MediaItem>>

  fun getRootItem(): LibraryResult<MediaItem>

  fun getSuggestionsItem(): LibraryResult<MediaItem>
}

// The search tree reads the premium state as a call.
fun RootTree.isPremium(): Boolean = isPremium
