/*
 * Checks how MediaItemConverter filters and converts web radios. radio builds a web radio from an
 * id, a pay type and an HLS URL. The three radios are free with a stream, premium with a stream,
 * and free with a null HLS URL. Outside a full session only radio 1 survives both filtering and
 * conversion. In a full session the premium radio is kept as well, while radio 3 is still dropped.
 */
package mediaitems

import app.content.WebRadio
import app.media.AudioMetadata
import app.navigation.ContentType
import app.navigation.DownloadStatus
import app.navigation.PayType
import it.android.gedi.onepodcast.domain.model.content.Brand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A plain Application: the converter only builds media items.
@Config(application = android.app.Application::class)
class MediaItemConverterTest {
    private fun radio(id: Long, pay: PayType, hls: String?) = WebRadio(
        id, "ext$id", ContentType.WEB_RADIO, "Radio $id", "wta", "", Brand("garsatix", "Garsatix", "", null),
        null, null, null, hls, null, false, pay, 0, null, "https://x/$id.m3u8", false, false,
        DownloadStatus.Missing("r$id"), null, null
    )

    @Test
    fun premiumAndUnplayableRadiosAreDroppedOutsideAFullSession() {
        val ctx = RuntimeEnvironment.getApplication()
        // Radio 3 differs from radio 1 only in its null HLS URL, so dropping it depends on that
        // field.
        val radios = listOf(radio(1, PayType.FREE, "https://x/1"), radio(2, PayType.PREMIUM, "https://x/2"), radio(3, PayType.FREE, null))

        assertEquals(listOf(1L), MediaItemConverter.filterPlayable(radios, isPremium = false).map { it.id })
        val items = MediaItemConverter.toMediaItems(radios, ctx, isFullSession = false)
        // Media ids are the radio ids in string form.
        assertEquals(listOf("1"), items.map { it.mediaId })
        // The item carries the extras the player reads back.
        assertEquals(ContentType.WEB_RADIO, AudioMetadata.fromMediaItem(ctx, items[0]).type)
        assertEquals(listOf("1", "2"), MediaItemConverter.toMediaItems(radios, ctx, isFullSession = true).map { it.mediaId })
    }
}
