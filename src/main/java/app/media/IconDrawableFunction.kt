/*
 * Renders the audio type icon for the player's current item as a bitmap on each call, by asking
 * getAudioTypeIcon for a drawable id and converting that drawable; an id with no resource is
 * logged and yields null instead of throwing.
 */
package app.media

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.media3.common.Player
import androidx.core.graphics.drawable.toBitmap
import timber.log.Timber

class IconDrawableFunction(
    private val notifier: MediaSessionNotifier,
    private val player: Player,
) : () -> Bitmap? {
    override fun invoke(): Bitmap? {
        return try {
            val drawable =
                androidx.core.content.ContextCompat.getDrawable(
                    notifier.context,
                    MediaSessionNotifier.MediaSessionIconProvider
                        .getAudioTypeIcon(player),
                )
            drawable?.let { it.toBitmap() }
        } catch (e: Resources.NotFoundException) {
            Timber.e(e)
            null
        }
    }
}
