package app.util

import android.net.Uri
import app.content.PlayableItem
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity

/**
 * Returns null for other item kinds and unhandled audio types, so callers must allow for no
 * destination.
 */
fun PlayableItem.resolveUri(): Pair<Uri, MainActivity.BottomNavItem>? {
    return when (this) {
        is Program ->
            Uri.parse(getFormattedString(R.string.url_prog, id)) to MainActivity.BottomNavItem.LiveItem

        is Series ->
            Uri.parse(getFormattedString(R.string.url_series, id)) to MainActivity.BottomNavItem.RadioItem

        is Audio ->
            when (type.ordinal) {
                // Routing depends on enum ordinals: 0 and 1 both open replays by programId and
                // date, so reordering the enum changes the target. The date (dd/MM/yyyy) is encoded,
                // so that its slashes stay in the one path segment the deep link reads.
                0, 1 ->
                    Uri.parse(getFormattedString(R.string.url_replays, programId, Uri.encode(date.toString()))) to MainActivity.BottomNavItem.LiveItem

                2 ->
                    Uri.parse(getFormattedString(R.string.url_podcast, id)) to MainActivity.BottomNavItem.RadioItem

                else -> null
            }

        else -> null
    }
}
