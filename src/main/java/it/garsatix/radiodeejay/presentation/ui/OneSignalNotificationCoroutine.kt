/*
 * Turns a notification's type and url into an in-app destination. Each type maps to a pair of a
 * link string and a bottom navigation tab, and some types first look the url up through the
 * activity's search use case. The lookups run on the caller's dispatcher, and the result is then
 * applied on the main thread. For the profile tab, the link is stored as the activity's pending
 * url and then the tab is selected. For any other tab, the link is opened through SnackbarHost. A
 * null in either half of the pair means nothing is navigated.
 */
package it.garsatix.radiodeejay.presentation.ui

import android.content.Intent
import android.net.Uri
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity.BottomNavItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.navigation.MediaType
import ui.SnackbarHost
import app.util.getFormattedString

class OneSignalNotificationCoroutine(
	private val type: String,
	private val activity: MainActivity,
	private val url: String
) {

	suspend fun run() {

		// An empty string still leads to navigation to the tab below, while a null in the pair
		// skips it.
		val (msg: String?, bottomNavItem: BottomNavItem?) = when (type) {
			"contatti" -> {
                Pair("", BottomNavItem.ProfileItem)
			}
			"program" -> {

				val program =
					activity.searchByUrlUC.invoke(url, listOf(MediaType.Program))?.firstOrNull()

				if (program == null) {
                    Pair("", BottomNavItem.LiveItem)
				} else {
					Pair(
						getFormattedString(
							R.string.deep_link_program_web,
							program.id
						), BottomNavItem.LiveItem
					)
				}
			}

			"audio" -> {

				val item =
					activity.searchByUrlUC.invoke(url, listOf(MediaType.Audio))?.firstOrNull()

				if (item == null) {
					Pair(null, null)
				} else {

					val content = item as Audio

					// The cases depend on the declaration order of the audio type's enum, so
					// reordering its constants changes where each audio opens.
					when (content.type.ordinal) {

						// live and archived audio open the program page at the audio's date
						0, 1 -> Pair(
							getFormattedString(
								R.string.deep_link_live_audio_web,
								content.programId,
								content.date.toString()
							), BottomNavItem.LiveItem
						)

						2 -> Pair(
							getFormattedString(R.string.deep_link_podcast, item.id),
							BottomNavItem.RadioItem
						)

						else -> Pair(null, null)
					}
				}

			}

			"onair",
			"webradio",
			"webradios" -> {

				Pair("", BottomNavItem.LiveItem)
			}

			"reload" -> {
				Pair("", BottomNavItem.PodcastItem)
			}

			"series" -> {

				Pair("", BottomNavItem.RadioItem)
			}

			"serie" -> {

				val serie =
					activity.searchByUrlUC.invoke(url, listOf(MediaType.Serie))?.firstOrNull()

				if (serie == null) {
					Pair("", BottomNavItem.RadioItem)
				} else {
					Pair(getFormattedString(R.string.deep_link_series, serie.id), BottomNavItem.RadioItem)
				}
			}

			"talk" -> {

				// Only urls starting with "https" are kept, and any other url opens the profile
				// tab with no pending url.
				if(url.startsWith("https")){
					Pair(url, BottomNavItem.ProfileItem)
				} else {
					Pair("", BottomNavItem.ProfileItem)
				}
			}

			"other" -> {

				// Opens the url outside the app's own navigation, and the null pair keeps the
				// main-thread block from doing anything more.
				activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
				Pair(null, null)
			}

			else -> {
				Pair(null, null)
			}
		}

		withContext(Dispatchers.Main) {

			if (msg != null && bottomNavItem != null) {

				if (bottomNavItem == BottomNavItem.ProfileItem) {
					// A blank link clears any earlier pending url rather than leaving a stale one.
					activity.pendingUrl = if (msg.isBlank()) null else msg
					activity.selectBottomNavItem(bottomNavItem)
				} else {
					SnackbarHost.openDeepLink(activity, Uri.parse(msg), bottomNavItem)
				}
			}
		}
	}
}
