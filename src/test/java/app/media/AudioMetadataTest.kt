/*
 * Builds a media item whose metadata extras carry a content type name, a duration and a listened
 * position, and reads it back through AudioMetadata.fromMediaItem.
 */
package app.media

import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import org.robolectric.RuntimeEnvironment
import app.navigation.ContentType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A plain Application: only the item's extras are read here.
@Config(application = android.app.Application::class)
class AudioMetadataTest {
    @Test
    fun extrasAreReadBackWithDurationInMillis() {
        val item = MediaItem.Builder().setMediaId("42").setMediaMetadata(
            MediaMetadata.Builder().setExtras(bundleOf(
                "onepodcast.media.metadata.AUDIO_TYPE" to "PODCAST_EPISODE",
                "onepodcast.media.metadata.DURATION" to 90L,
                "METADATA_KEY_LISTENED" to 30_000L,
            )).build()
        ).build()
        val meta = AudioMetadata.fromMediaItem(RuntimeEnvironment.getApplication(), item)
        assertEquals(ContentType.PODCAST_EPISODE, meta.type)
        // The duration extra is 90 and comes back as 90_000, so it is multiplied by 1000; the
        // listened value, 30_000, passes through unchanged.
        assertEquals(90_000L, meta.duration)
        assertEquals(30_000L, meta.listened)
        // No start-date extra was given, so the start date stays null.
        assertEquals(null, meta.startDate)
    }
}
