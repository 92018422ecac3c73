/*
 * Turns a notification's type and id into a screen to open. The nested deeplink picks a URI string
 * and a bottom tab from the type's prefix, loading the audio first for audio types. On the main
 * thread the caller then either parks the URL and selects the profile tab or pushes the parsed URI
 * onto the chosen tab. A null in either half of the pair opens nothing.
 */
package it.garsatix.radiodeejay.presentation.ui

import android.net.Uri
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.pushNavigationContent
import app.util.getFormattedString

suspend fun HandleNotificationSuspend(type: String,
                                      id: String,
                                      activity: MainActivity) {

    suspend fun deeplink(type: String, id: String, activity: MainActivity): Pair<String?, MainActivity.BottomNavItem?> {
        return when {
            type.startsWith("audio") -> {
                val audio = activity.getAudioByIdUC(id)
                when {
                    audio == null -> Pair(null, null)
                    // The first two type ordinals go to the live tab with program id and date, and
                    // ordinal 2 goes to the radio tab with the id; a missing audio or any other
                    // ordinal gives no target.
                    audio.type.ordinal == 0 || audio.type.ordinal == 1 -> Pair(getFormattedString(2132017302, (audio as Audio).programId, audio.date.toString()), MainActivity.BottomNavItem.LiveItem)
                    audio.type.ordinal == 2 -> Pair(getFormattedString(2132017297, id), MainActivity.BottomNavItem.RadioItem)
                    else -> Pair(null, null)
                }
            }
            type.startsWith("program") -> Pair(getFormattedString(2132017301, id), MainActivity.BottomNavItem.LiveItem)
            type.startsWith("serie") -> Pair(getFormattedString(2132017304, id), MainActivity.BottomNavItem.RadioItem)
            type.startsWith("podcast") -> Pair("", MainActivity.BottomNavItem.RadioItem)
            type.startsWith("talk") -> {
                val tt = when {
                    // Only an id containing "https" is kept, and any other gives a blank string
                    // that is stored below as a null pending URL.
                    id.contains("https") -> Pair(id, MainActivity.BottomNavItem.ProfileItem)
                    else -> Pair("", MainActivity.BottomNavItem.ProfileItem)
                }
                tt
            }
            else -> Pair(null, null)
        }
    }

    val (uri, bottomNavItem) = deeplink(type, id, activity)

    return withContext(Dispatchers.Main) {
        run {
            if (uri != null && bottomNavItem != null) {
                if (bottomNavItem == MainActivity.BottomNavItem.ProfileItem) {
                    activity.pendingUrl = uri.ifBlank { null }
                    activity.selectBottomNavItem(bottomNavItem)
                } else {
                    activity.pushNavigationContent(Uri.parse(uri), bottomNavItem)
                }
            }
        }
    }
}
