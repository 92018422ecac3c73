/*
 * Serves the resume branch of the browse tree: a fixed menu of three resume entries and, for each
 * of podcast, radio and web radio, the recently played audio of the matching section. Each fetch
 * method calls a private loader. The loader launches in the root tree's coroutine scope, takes the
 * first list from the recent-audio use case, converts it to media items and joins the job before
 * returning. A loader returns null when the use case fails, and the fetch method then answers with
 * Unavailable.result.
 */
package media.browsetree

import android.annotation.SuppressLint
import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import app.media.source.GenericMediaSource
import app.audio.usecase.GetLastAudiosBySectionUC
import app.navigation.SectionType
import kotlinx.coroutines.flow.first
import mediaitems.MediaItemConverter
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import com.google.common.collect.ImmutableList
import it.android.gedi.onepodcast.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@SuppressLint("RestrictedApi")
class RecentMediaBrowser(
  private val rootTree: RootTree,
  private val mediaSource: GenericMediaSource,
  getLastAudiosBySectionUC: GetLastAudiosBySectionUC
) : BrowseTree {
  private val lastAudiosUC: GetLastAudiosBySectionUC = getLastAudiosBySectionUC
  /**
   * Borrowed from the root tree rather than owned, so loads run in whatever scope and dispatcher
   * the root tree supplies.
   */
  private val scope: CoroutineScope = rootTree.scope
  private val context: Context = rootTree.context

  override suspend fun fetchPodcastResumes(): LibraryResult<ImmutableList<MediaItem>> {
    val it = loadPodcasts()
    if (it != null) {
      val p = LibraryResult.ofItemList(it, null)
      if (p != null) {
        return p
      }
    }
    return Unavailable.result
  }

  /**
   * Loads nothing: the three id and title-resource pairs go straight to MenuItemsBuilder, and the
   * result is always a success.
   */
  override suspend fun observeResumeItems(): LibraryResult<ImmutableList<MediaItem>> {
    val it = listOf(
      Pair("__RADIO_RESUME__", R.string.resume_radio_main_title),
      Pair("__PODCAST_RESUME__", R.string.resume_podcast_main_title),
      Pair("__WEBRADIO_RESUME__", R.string.resume_webradio_main_title)
    )
    val p = LibraryResult.ofItemList(
      MenuItemsBuilder.buildMenuItems(context, it),
      null
    )
    return p
  }

  override suspend fun fetchRadioResumes(): LibraryResult<ImmutableList<MediaItem>> {
    val it = loadRadios()
    if (it != null) {
      val p = LibraryResult.ofItemList(it, null)
      if (p != null) {
        return p
      }
    }
    return Unavailable.result
  }

  override suspend fun fetchWebRadioResumes(): LibraryResult<ImmutableList<MediaItem>> {
    val it = loadWebRadios()
    if (it != null) {
      val p = LibraryResult.ofItemList(it, null)
      if (p != null) {
        return p
      }
    }
    return Unavailable.result
  }

  // Loads in the tree's scope and waits for the job before handing back the result.
  private suspend fun loadPodcasts(): List<MediaItem>? {
    var itemsRef: List<MediaItem>? = null
    val job = scope.launch {
      try {
        // first() takes only the current list rather than following updates; a flow that completes
        // without emitting throws NoSuchElementException, which the catch turns into null.
        itemsRef = lastAudiosUC.invoke(SectionType.PODCAST).first().toMediaItems()
      } catch (e: Exception) {
        // itemsRef stays null and the caller falls back to Unavailable.result.
      }
    }
    // join suspends the caller until the launched job ends, so itemsRef is read only after the
    // assignment has either happened or failed.
    job.join()
    return itemsRef
  }

  private suspend fun loadRadios(): List<MediaItem>? {
    var itemsRef: List<MediaItem>? = null
    val job = scope.launch {
      try {
        itemsRef = lastAudiosUC.invoke(SectionType.RADIO).first().toMediaItems()
      } catch (e: Exception) {
        // itemsRef stays null and the caller falls back to Unavailable.result.
      }
    }
    job.join()
    return itemsRef
  }

  private suspend fun loadWebRadios(): List<MediaItem>? {
    var itemsRef: List<MediaItem>? = null
    val job = scope.launch {
      try {
        // The web radio branch reads the MUSIC_MIX section.
        itemsRef = lastAudiosUC.invoke(SectionType.MUSIC_MIX).first().toMediaItems()
      } catch (e: Exception) {
        // itemsRef stays null and the caller falls back to Unavailable.result.
      }
    }
    job.join()
    return itemsRef
  }

  // Premium items are listed only in a premium session, as in the other trees.
  private fun List<AudioContent>.toMediaItems(): List<MediaItem> =
    MediaItemConverter.toMediaItems(this, context, rootTree.isPremium)
}
