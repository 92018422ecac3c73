/*
 * Checks that ImaService forgets its current ad on cleanupSession. The test builds a media session
 * service with a real player, wraps it in an ImaService, registers a recording callback on its ad
 * player, marks one ad as current, stops it, cleans up and stops it again. Only the recorded
 * events and the final progress are asserted.
 */
package app.ads

import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import org.robolectric.RuntimeEnvironment
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImaServiceTest {

    // Records what IMA would be told about the ad.
    private class Recorder : VideoAdPlayer.VideoAdPlayerCallback {
        /**
         * Events are appended in arrival order; the progress and volume callbacks record nothing,
         * so the assertions never see them.
         */
        val events = mutableListOf<String>()
        override fun onAdProgress(info: AdMediaInfo, update: VideoProgressUpdate) {}
        override fun onBuffering(info: AdMediaInfo) { events += "buffering" }
        override fun onContentComplete() { events += "contentComplete" }
        override fun onEnded(info: AdMediaInfo) { events += "ended" }
        override fun onError(info: AdMediaInfo) { events += "error" }
        override fun onLoaded(info: AdMediaInfo) { events += "loaded" }
        override fun onPause(info: AdMediaInfo) { events += "pause" }
        override fun onPlay(info: AdMediaInfo) { events += "play" }
        override fun onResume(info: AdMediaInfo) { events += "resume" }
        override fun onVolumeChanged(info: AdMediaInfo, volume: Int) {}
    }

    @Test
    fun cleanupSessionEndsTheAdSoItIsNoLongerReported() {
        val service = OneMediaSessionService()
        // A real player on the Robolectric application, released at the end of the test.
        service.exoPlayer = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        val ima = ImaService(service, CacheDataSource.Factory(), service.ImaEventsListener())
        val recorder = Recorder()
        ima.videoAdPlayer.addCallback(recorder)
        val ad = AdMediaInfo("https://ads.example/ad.mp3")
        // The same info is later passed to stopAd, so the stop concerns the current ad.
        ima.currentAdMediaInfo = ad

        ima.videoAdPlayer.stopAd(ad)
        ima.cleanupSession()
        // After cleanup no ad is current: stopping again reports nothing and progress is zero.
        ima.videoAdPlayer.stopAd(ad)

        // Exactly two events, in this order, over all three calls: the second stopAd adds none.
        assertEquals(listOf("ended", "contentComplete"), recorder.events)
        // With no current ad, the reported progress is zero.
        assertEquals(0L, ima.videoAdPlayer.adProgress.currentTimeMs)
        service.exoPlayer.release()
    }
}
