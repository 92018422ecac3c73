package app.media

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.media3.exoplayer.e_2

/**
 * Maps the current player's audio type to a notification bitmap; a lookup that throws
 * NotFoundException becomes null.
 */
class IconDrawableFunction(
    private val notifier: MediaSessionNotifier,
    private val player: e_2,
) : () -> Bitmap? {
    override fun invoke(): Bitmap? {
        return try {
            val drawable =
                Q.a_2.getDrawable(
                    notifier.context,
                    MediaSessionNotifier.MediaSessionIconProvider
                        .getAudioTypeIcon(player),
                )
            // A null drawable also yields null, not an exception.
            drawable?.let { U.b_2.a(it) }
        } catch (e: Resources.NotFoundException) {
            gi.a_2.a.d(e)
            null
        }
    }
}
