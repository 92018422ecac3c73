/*
 * Builds the root of the media library browse tree: the root item, a top menu of three folders
 * with titles and drawable artwork, a suggestions item and a suggestions list holding one on-air
 * radio. It owns the coroutine scope and premium flag that the child trees borrow. The premium
 * flag is fed by a flow that is collected from construction onward. Suggestions first register the
 * found radio with the media source catalog, then turn it into a media item through the factory.
 */
package media.browsetree

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import app.di2.BaseApplication
import logging.Logger as Logger2
import app.media.source.AudioMediaItemFactory
import app.media.source.GenericMediaSource
import app.navigation.PageCode
import app.ui.util.ResourceProvider
import usecase.GetSingleOnAirRadioUseCase
import usecases.PremiumObserverUseCase
import com.google.common.collect.ImmutableList
import it.android.gedi.onepodcast.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import player.MediaPlayerServiceConnection

@SuppressLint("RestrictedApi")
class RootTreeImpl(
  premiumObserverUC: PremiumObserverUseCase,
  mpsc: MediaPlayerServiceConnection,
  mediaSource: GenericMediaSource,
  getSingleOnAirRadioUC: GetSingleOnAirRadioUseCase,
  audioMediaItemFactory: AudioMediaItemFactory,
  context: BaseApplication
) : RootTree {
  private val premiumObserver: PremiumObserverUseCase = premiumObserverUC
  private val mediaSource: GenericMediaSource = mediaSource
  private val singleOnAirRadioUC: GetSingleOnAirRadioUseCase = getSingleOnAirRadioUC
  private val audioMediaItemFactory: AudioMediaItemFactory = audioMediaItemFactory
  override val context: Context = context
  /**
   * SupervisorJob keeps a failure in one child coroutine, such as a recent-items load, from
   * cancelling the scope and with it the premium collector.
   */
  override val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  /**
   * False until the premium flow first emits, so requests that arrive right after construction are
   * answered as non-premium.
   */
  private var premium = false

  init {
    scope.launch {
      try {
        // collect suspends for as long as the flow keeps emitting, and each value overwrites the
        // flag; if the flow throws, the error is logged and the flag keeps its last value.
        premiumObserver.invoke().collect { premium = it }
      } catch (e: Throwable) {
        Logger2.log(e)
      }
    }
  }

  override val isPremium: Boolean
    get() = premium

  override suspend fun sendSuggestionsResult(): LibraryResult<ImmutableList<MediaItem>> {
    val it = getSingleOnAirRadioMediaItem()
    // One on-air radio gives a one-element list; none gives Unavailable.result.
    if (it != null) {
      return LibraryResult.ofItemList(listOf(it), null)
    }
    return Unavailable.result
  }

  override fun getRootItem(): LibraryResult<MediaItem> {
    val it = MediaItem.Builder()
      .setMediaId("/")
      .setMediaMetadata(
        MediaMetadata.Builder()
          .setIsPlayable(false)
          .setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
          .build()
      )
      .build()
    val p = LibraryResult.ofItem(it, null)
    return p
  }

  override fun getMenuItems(): LibraryResult<ImmutableList<MediaItem>> {
    // The third value is a drawable resource id.
    val it = listOf(
      MenuItemInfo("__ROOT_RADIO__", R.string.tab_Radio, 2131231099),
      MenuItemInfo("__ROOT_PODCAST__", R.string.tab_Podcast, 2131231097),
      MenuItemInfo("__ROOT_RESUME__", R.string.home_resume_main_title, 2131231096)
    )
    val p = LibraryResult.ofItemList(it.map { item ->
      val title = ResourceProvider.getString(item.titleRes, context)
      // android.resource:// URI of the drawable, used as artwork
      val resources = context.resources
      val iconUri = Uri.parse(
        "android.resource://" + resources.getResourcePackageName(item.iconRes) + "/" +
          resources.getResourceTypeName(item.iconRes) + "/" +
          resources.getResourceEntryName(item.iconRes)
      )
      MediaItem.Builder()
        .setMediaId(item.menuId)
        .setMediaMetadata(
          MediaMetadata.Builder()
            .setTitle(title)
            .setArtworkUri(iconUri)
            .setIsPlayable(false)
            .setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)
            .build()
        )
        .build()
    }, null)
    return p
  }

  override fun getSuggestionsItem(): LibraryResult<MediaItem> {
    val it = MediaItem.Builder()
      .setMediaId("__ROOT_SUGGESTIONS_")
      .setMediaMetadata(
        MediaMetadata.Builder()
          .setIsPlayable(false)
          .setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
          .build()
      )
      .build()
    val p = LibraryResult.ofItem(it, null)
    return p
  }

  private suspend fun getSingleOnAirRadioMediaItem(): MediaItem? {
    val it = singleOnAirRadioUC.invoke("garsatix")
    if (it == null) {
      return null
    }
    val radio = it
    // The catalog is set to a one-element list under the HomeRadio page code before the media item
    // is created from the same radio.
    mediaSource.setCatalogAA(listOf(radio), PageCode.HomeRadio())
    return audioMediaItemFactory.createMediaItem(radio)
  }

  /**
   * Equality and hashing cover the id, title resource and icon resource, as a data class would.
   */
  class MenuItemInfo(id: String, val titleRes: Int, val iconRes: Int) {
    val menuId: String = id

    override fun toString(): String {
      return "MenuItemInfo(id=" + menuId + ", title=" + titleRes + ", drawable=" + iconRes + ")"
    }

    override fun hashCode(): Int {
      var result = menuId.hashCode()
      // Same combination as a data class, since an Int's hashCode is its value: with id hash 1,
      // title 2 and icon 3 this gives (1*31+2)*31+3 = 1026.
      result = (result * 31 + titleRes.hashCode()) * 31
      return iconRes.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
      // The same instance skips the field checks and returns true.
      if (this !== other) {
        if (other !is MenuItemInfo) {
          return false
        }
        val otherInfo = other
        if (menuId != otherInfo.menuId) {
          return false
        }
        if (titleRes != otherInfo.titleRes) {
          return false
        }
        if (iconRes != otherInfo.iconRes) {
          return false
        }
      }
      return true
    }
  }
}
