/*
 * Connects the IMA ads SDK to the service's shared ExoPlayer so that audio ads play in the same
 * player as the content. IMA drives the flow through this class: onAdsManagerLoaded installs a
 * manager, and onAdEvent starts it on LOADED, saves the content state and pauses on
 * CONTENT_PAUSE_REQUESTED, and rebuilds and resumes the content on CONTENT_RESUME_REQUESTED.
 * VideoPlayerAdapter is the player IMA calls to play, pause and stop ads. It reports back through
 * the shared callbacks list, which ProgressHandler's one-second ticks and PlayerListener's state
 * changes also feed. The service's adSemaphore and isAdPlaying flag gate the pause and resume
 * steps, and cleanupSession ends a session after all ads complete or after an error.
 */
package app.ads

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import it.android.gedi.onepodcast.media.service.SharedAudioPlayerPrepare
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import it.android.gedi.onepodcast.media.service.SharedAudioPlayerRelease
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.navigation.ContentType
import app.media.CatalogItem
import playback.RequestAdContinuation

import app.ui.util.getFormattedString
import timber.log.Timber
import app.tracking2.PlayerState
import app.tracking2.TrackOutcome

class ImaService(
  private val context: OneMediaSessionService,
  private val cahceDataSource: CacheDataSource.Factory,
  private val sharedAudioPlayer: OneMediaSessionService.ImaEventsListener,
) : AdErrorEvent.AdErrorListener,
  AdEvent.AdEventListener,
  AdsLoader.AdsLoadedListener {
  var adsLoader: AdsLoader? = null
  /**
   * Replaced in onAdsManagerLoaded, then destroyed and set to null by cleanupSession.
   */
  var adsManager: AdsManager? = null
  /**
   * Every use goes through a null-safe call, so no progress ticks are sent while this is null.
   */
  var progressHandler: ProgressHandler? = null
  /**
   * The ad now held by the player. Its identity lets playAd tell a resume from a new ad, and while
   * it is null, getAdProgress reports zero and PlayerListener stays silent.
   */
  var currentAdMediaInfo: AdMediaInfo? = null

  /**
   * This is the same player instance the content uses, so playing an ad replaces the content's
   * media source; that is why the pause step saves the content state first.
   */
  val exoPlayer: ExoPlayer = sharedAudioPlayer.service.exoPlayer
  val videoAdPlayer = VideoPlayerAdapter()
  /**
   * IMA registers these through addCallback, and every ad lifecycle notice in this class goes to
   * each entry in turn.
   */
  val callbacks: ArrayList<VideoAdPlayer.VideoAdPlayerCallback> = ArrayList()

  val imaSdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()
  val imaSdkSettings: ImaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()

  /**
   * The listener stays attached to the player for good, but it forwards state changes only while
   * an ad is current.
   */
  init {
    val listener: PlayerListener = PlayerListener()
    sharedAudioPlayer.service.exoPlayer.addAnalyticsListener(listener)
  }

  // The service the ads play in: the context IMA's loader and display container are made with.
  val mediaService: OneMediaSessionService
    get() = context

  /**
   * Asks IMA for a pre-roll before [item]; RequestAdContinuation builds the ad tag URL and the loader.
   */
  suspend fun requestAds(item: CatalogItem) = coroutineScope {
    RequestAdContinuation(context, item).invoke(this)
  }

  /**
   * Called from stopAd and on STATE_ENDED. It does nothing when no ad is current.
   */
  private fun notifyAdEnded() {
    for (callback in callbacks) {
      currentAdMediaInfo?.let {
        callback.onEnded(
          it
        )
      }
    }
  }

  /**
   * The order matters: the manager is destroyed, the callbacks are told the content is complete,
   * the current ad is cleared, and message 2 (MSG_TERMINATE) is put ahead of any queued tick so
   * that no more progress is reported.
   */
  fun cleanupSession() {
    Timber.tag("ImaService").d("cleanupCurrentSession")
    adsManager?.destroy()
    adsManager = null

    for (callback in callbacks) {
      callback.onContentComplete()
    }
    currentAdMediaInfo = null
    progressHandler?.let {
      it.handler.sendMessageAtFrontOfQueue(Message.obtain(it.handler, 2))
    }
    Timber.tag("ImaService").d("Session cleanup completed")
  }

  /**
   * The failure is tracked for the current content item only when that item has audio content and
   * yields a tracking URL. The error is then logged, content paused for the ad is restored, and
   * the session is torn down.
   */
  override fun onAdError(adErrorEvent: AdErrorEvent) {
    sharedAudioPlayer.service.let { mpsc ->
      val mediaSource = mpsc.mediaSource
      val currentMediaItem = mpsc.exoPlayer.currentMediaItem
      val mediaItemSavedState = mediaSource.getById(currentMediaItem?.mediaId)
      mediaItemSavedState?.audioContent?.let { audioWithPlaylist ->
        val trackingUrl = audioWithPlaylist.generateFBAVideo(
          mpsc.mpsc.repeatMode,
          null,
          mpsc.mpsc.sessionFlag,
          mpsc.mpsc.pageCode?.pageCode,
        )
        if (trackingUrl != null) {
          mpsc.trackMediaEvents.track(PlayerState.Event.Advert(trackingUrl, TrackOutcome.Failure()))
        }
      }
    }

    if (adErrorEvent.error.message != null) {
      Timber.tag("ImaService").e("Ad Error: %s", adErrorEvent.error.message.toString())
    } else {
      Timber.tag("ImaService").e("Ad Error: null")
    }

    // Content paused for the failed ad is restored through the normal resume path.
    if (sharedAudioPlayer.service.mpsc.isAdPlaying.get()) {
      // A synthetic event with no ad, so the same restore and semaphore release as an IMA-sent
      // resume are run.
      onAdEvent(object : AdEvent {
        override fun getType(): AdEvent.AdEventType = AdEvent.AdEventType.CONTENT_RESUME_REQUESTED
        override fun getAd(): Ad? = null
        override fun getAdData(): Map<String, String>? = null
      })
    }

    cleanupSession()
  }

  override fun onAdEvent(adEvent: AdEvent) {
    Timber.tag("ImaService").i("Event: %s", adEvent.type.toString())

    when (adEvent.type) {
      AdEvent.AdEventType.LOADED -> {
        // LOADED arrives after the init() call in onAdsManagerLoaded, so the ads start only once
        // the manager is set up.
        adsManager?.start()
      }

      AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
        sharedAudioPlayer.service.let { mpmss ->

          // Skip when the content is already paused for another ad
          if (!mpmss.mpsc.adSemaphore.tryAcquire()) {
            // Returning here leaves isAdPlaying and the saved state untouched, so the state saved
            // by the first pause is the one restored later.
            return
          }

          mpmss.let { mpsc ->
            val mediaSource = mpsc.mediaSource
            val currentMediaItem = mpsc.exoPlayer.currentMediaItem
            val mediaItemSavedState = mediaSource.getById(currentMediaItem?.mediaId)
            // Records a Cancelled advert event for the content item being interrupted, if a
            // tracking URL can be built.
            mediaItemSavedState?.audioContent?.let { audioWithPlaylist ->
              val trackingUrl = audioWithPlaylist.generateFBAVideo(
                mpsc.mpsc.repeatMode,
                null,
                mpsc.mpsc.sessionFlag,
                mpsc.mpsc.pageCode?.pageCode,
              )
              if (trackingUrl != null) {
                mpsc.trackMediaEvents.track(PlayerState.Event.Advert(trackingUrl, TrackOutcome.Cancelled()))
              }
            }
          }

          val currentIndex: Int = mpmss.exoPlayer.currentMediaItemIndex
          val currentPlayingMediaItemSavedState = mpmss.mediaSource.getByIndexOrNull(currentIndex)
          val audioWithPlaylist = currentPlayingMediaItemSavedState?.audioContent

          // The listened value is scaled by 1000, and a null or negative result becomes 0. For
          // example, 42 gives 42000 and -3 gives 0.
          val currentPosition: Long = (
            audioWithPlaylist?.listened?.times(
              1000
            ) ?: 0L
          ).takeIf { it >= 0 } ?: 0L
          val currentPlaylist = mpmss.mediaSourceSavedState
          // A copy of the content playlist state carrying the current item's URI, index, type,
          // position and speed. Without an existing playlist state, null is stored and the resume
          // step restores nothing.
          val mediaSourceSavedState = if (currentPlaylist != null) {
            val currentUri = mpmss.exoPlayer.currentMediaItem?.let { it.localConfiguration?.uri?.toString() } ?: ""
            currentPlaylist.copy(
              mediaItemId = currentUri,
              mediaItemIndex = currentIndex,
              mediaItemType = audioWithPlaylist?.type ?: ContentType.UNKNOWN,
              mediaItemPosition = currentPosition,
              playbackSpeed = mpmss.exoPlayer.playbackParameters.speed,
            )
          } else {
            null
          }

          mpmss.mediaSourceSavedState = mediaSourceSavedState

          mpmss.setVolumeForType(ContentType.ADVERTISING)

          Timber.tag("OneMediaSessionService")
            .d("Saved mediaSourceSavedState: ${mpmss.mediaSourceSavedState}")

          // The flag is set before the pause so that the resume handler and onAdError know content
          // is waiting to be restored.
          mpmss.mpsc.isAdPlaying.set(true)
          mpmss.exoPlayer.pause()
        }
      }

      AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
        sharedAudioPlayer.service.let { mpmss ->

          if (mpmss.mpsc.isAdPlaying.get()) {
            mpmss.mpsc.isAdPlaying.set(false)
            Timber.tag("OneMediaSessionService")
              .d("Loaded mediaSourceSavedState: ${mpmss.mediaSourceSavedState}")
            mpmss.mediaSourceSavedState?.let { mediaSourceSavedState ->
              mpmss.exoPlayer.setPlaybackSpeed(mediaSourceSavedState.playbackSpeed)

              val standardType = ContentType.ON_AIR_RADIO
              val playlist = mediaSourceSavedState.mediaSource
              val type = mediaSourceSavedState.mediaItemType
              // Types other than the two radio types resume at the saved index and position, for
              // example item 2 at 42000. The radio types reload at the default position, and the
              // content list is cut down to the first item's audio.
              if (type != standardType && type != ContentType.WEB_RADIO) {
                val newPlaylist = listOf(playlist)
                mpmss.exoPlayer.setMediaSources(newPlaylist, mediaSourceSavedState.mediaItemIndex, mediaSourceSavedState.mediaItemPosition)
              } else {
                val newPlaylist = listOf(playlist)
                mpmss.exoPlayer.setMediaSources(newPlaylist)
                val mediaItemSavedState = mpmss.mediaSource.getByIndexOrNull(0)
                mediaItemSavedState?.audioContent?.let { audio ->
                  mpmss.mediaSource.setContents(listOf(audio))
                }
              }

              // prepare comes before play. SharedAudioPlayerRelease is launched on the service
              // with the saved state, and play is called without waiting for it.
              mpmss.exoPlayer.prepare()

              mpmss.launch(
                block = { SharedAudioPlayerRelease(
                  mpmss, mediaSourceSavedState
                ).run() }
              )
              mpmss.exoPlayer.play()
            }

            // Runs after the restore, so the Success event is tracked against the item that is
            // current now.
            mpmss.let { mpsc ->
              val mediaSource = mpsc.mediaSource
              val currentMediaItem = mpsc.exoPlayer.currentMediaItem
              val mediaItemSavedState = mediaSource.getById(currentMediaItem?.mediaId)
              mediaItemSavedState?.audioContent?.let { audioWithPlaylist ->
                val trackingUrl = audioWithPlaylist.generateFBAVideo(
                  mpsc.mpsc.repeatMode,
                  null,
                  mpsc.mpsc.sessionFlag,
                  mpsc.mpsc.pageCode?.pageCode,
                )
                if (trackingUrl != null) {
                  mpsc.trackMediaEvents.track(PlayerState.Event.Advert(trackingUrl, TrackOutcome.Success()))
                }
              }
            }

            // A permit is released only when none is free, so repeated resumes cannot add permits
            // beyond the one taken at the pause.
            if (mpmss.mpsc.adSemaphore.availablePermits == 0) {
              mpmss.mpsc.adSemaphore.release()
            }
          }
        }
      }

      AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
        cleanupSession()
      }

      else -> {}
    }
  }

  /**
   * Any earlier manager is destroyed before the new one is kept. This class then receives its
   * errors and events, and init() leads to the LOADED event that starts playback.
   */
  override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
    adsManager?.destroy()
    adsManager = null
    adsManager = adsManagerLoadedEvent.adsManager
    adsManager?.addAdErrorListener(this)
    adsManager?.addAdEventListener(this)
    adsManager?.init()
  }

  /**
   * Sends ad progress to the callbacks once a second. MSG_PLAY and MSG_PROGRESS report progress
   * and reschedule the tick, while MSG_TERMINATE stops it.
   */
  class ProgressHandler(private val player: VideoPlayerAdapter) :
    Handler.Callback {
    val handler: Handler

    init {
      // Bound to the looper of the thread that builds it, or to the main looper if that thread has
      // none, so the callbacks run on that thread.
      handler = Handler(Looper.myLooper() ?: Looper.getMainLooper(), this)
    }

    override fun handleMessage(msg: Message): Boolean {
      when (msg.what) {
        MSG_PLAY, MSG_PROGRESS -> {
          val imaService = player.imaService
          for (callback in imaService.callbacks) {
            imaService.currentAdMediaInfo?.let {
              callback.onAdProgress(
                it, player.adProgress
              )
            }
          }
          // Pending ticks are cleared before one is requeued, so at most one stays queued and a
          // MSG_PLAY during ticking does not double the rate.
          handler.removeMessages(MSG_PROGRESS)
          handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000)
        }

        // Only removes queued ticks. A tick already being handled has finished by then, so
        // reporting stops.
        MSG_TERMINATE -> handler.removeMessages(MSG_PROGRESS)
      }
      return true
    }

    companion object {
      const val MSG_PLAY: Int = 0

      private const val MSG_PROGRESS: Int = 1

      const val MSG_TERMINATE: Int = 2
    }
  }

  /**
   * The VideoAdPlayer that IMA controls. It plays each ad through the shared ExoPlayer and relays
   * lifecycle events to the callbacks list.
   */
  inner class VideoPlayerAdapter :
    VideoAdPlayer {
    val imaService: ImaService
      get() = this@ImaService

    override fun playAd(adMediaInfo: AdMediaInfo) {
      val sourceUrl = adMediaInfo.url
      progressHandler?.handler?.sendEmptyMessage(ProgressHandler.MSG_PLAY)
      // The same AdMediaInfo instance means a paused ad is continuing: the callbacks get onResume
      // and the loaded source is kept. A different instance replaces the player's media source.
      if (currentAdMediaInfo === adMediaInfo) {
        for (callback in callbacks) {
          callback.onResume(adMediaInfo)
        }
      } else {
        currentAdMediaInfo = adMediaInfo
        for (callback in callbacks) {
          callback.onPlay(adMediaInfo)
        }

        // The media id embeds the ad URL, and the title and artist come from string resources.
        val builder = MediaItem.Builder()
          .setMediaId("ImaService.AD_MEDIA_ID-$sourceUrl")
          .setMediaMetadata(
            MediaMetadata.Builder()
              .setTitle(getFormattedString(2132017236, context))
              .setArtist(getFormattedString(2132017235, context))
              .build()
          )
          .setUri(Uri.parse(sourceUrl))
        val localMediaItem = builder.build()
        // The ad audio is read through the injected cache data source factory.
        val mediaSource = ProgressiveMediaSource.Factory(cahceDataSource, DefaultExtractorsFactory())
          .createMediaSource(localMediaItem)
        sharedAudioPlayer.service.exoPlayer.setMediaSource(mediaSource)

        // Preparation is launched on the service, and play below is called without waiting for it.
        sharedAudioPlayer.service.let { service ->
          service.launch(
            block = { SharedAudioPlayerPrepare(service).run() }
          )
        }

      }
      exoPlayer.play()
    }

    /**
     * Message 2 stops the ticks, then the player is paused and the callbacks get onEnded for the
     * current ad.
     */
    override fun stopAd(adMediaInfo: AdMediaInfo) {
      progressHandler?.let {
        it.handler.sendMessageAtFrontOfQueue(Message.obtain(it.handler, 2))
      }
      exoPlayer.pause()
      notifyAdEnded()
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {}

    /**
     * Pauses the player, puts the terminate message ahead of queued ticks, and reports onPause for
     * the given ad.
     */
    override fun pauseAd(adMediaInfo: AdMediaInfo) {
      exoPlayer.pause()
      progressHandler?.let {
        it.handler.sendMessageAtFrontOfQueue(Message.obtain(it.handler, 2))
      }
      for (callback in callbacks) {
        callback.onPause(adMediaInfo)
      }
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
      this@ImaService.callbacks.add(callback)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
      this@ImaService.callbacks.remove(callback)
    }

    /**
     * Reports zero while no ad is current, otherwise the player's position and duration in
     * milliseconds.
     */
    override fun getAdProgress() =
      if (currentAdMediaInfo == null) {
        VideoProgressUpdate(0, 0)
      } else {
        VideoProgressUpdate(
          exoPlayer.currentPosition, exoPlayer.duration
        )
      }

    /**
     * Maps the player's 0–1 volume to a percent, for example 0.75 becomes 75.
     */
    override fun getVolume(): Int = (exoPlayer.volume * 100).toInt()

    override fun release() {
    }
  }

  companion object {
    val lockIsWaitingForPreroll: AtomicBoolean = AtomicBoolean(false)
  }

  /**
   * Turns player state changes into ad callbacks: buffering becomes onBuffering, ready becomes
   * onLoaded, and ended becomes onEnded.
   */
  private inner class PlayerListener :
    AnalyticsListener {
    private var lastPlaybackState: Int = Player.STATE_IDLE

    override fun onPlaybackStateChanged(
      eventTime: AnalyticsListener.EventTime,
      playbackState: Int,
    ) {
      // A repeated state is dropped, so each change notifies the callbacks at most once.
      if (playbackState == lastPlaybackState) return
      lastPlaybackState = playbackState
      currentAdMediaInfo?.let {
        val callbacks = this@ImaService.callbacks
        when (playbackState) {
          Player.STATE_BUFFERING -> for (callback in callbacks) {
            callback.onBuffering(it)
          }

          Player.STATE_READY -> for (callback in callbacks) {
            callback.onLoaded(it)
          }

          Player.STATE_ENDED -> notifyAdEnded()
          else -> {}
        }
      }
    }

    @Deprecated("Still called by media3, beside onPlaybackStateChanged")
    override fun onPlayerStateChanged(
      eventTime: AnalyticsListener.EventTime,
      playWhenReady: Boolean,
      playbackState: Int,
    ) {
      // Shares lastPlaybackState with onPlaybackStateChanged. Whichever callback sees a state
      // first sends the notice, and the other returns here.
      if (playbackState == lastPlaybackState) return
      lastPlaybackState = playbackState
      currentAdMediaInfo?.let {
        val callbacks = this@ImaService.callbacks
        when (playbackState) {
          Player.STATE_BUFFERING -> for (callback in callbacks) {
            callback.onBuffering(it)
          }

          Player.STATE_READY -> for (callback in callbacks) {
            callback.onLoaded(it)
          }

          Player.STATE_ENDED -> notifyAdEnded()
          else -> {}
        }
      }
    }
  }
}
