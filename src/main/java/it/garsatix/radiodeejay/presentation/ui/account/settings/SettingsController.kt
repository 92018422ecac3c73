/*
 * Turns a ProfileVM.SettingsState into the settings list and turns switch taps into saved
 * settings. buildModels emits five switches, each followed by a divider, then a storage row. Each
 * switch handler reads the switch's new checked value, saves it through the view model's
 * appRepository and copies it into settingsState. The fragment passes every settingsState value
 * back to setData, so a toggle returns as a new buildModels call showing the switch in its new
 * position.
 */
package it.garsatix.radiodeejay.presentation.ui.account.settings

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import com.google.android.material.switchmaterial.SwitchMaterial
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileVM
import app.epoxy.models.divider as itemListFactory
import app.epoxy.models.storageOccupation
import app.epoxy.models.textSwitchItem
import app.tracking2.AutoPlayParams
import app.tracking2.DownloadWifiParams

/**
 * Keeps the fragment only so it can look up its viewModel when a switch is clicked, not while
 * models are built.
 */
class SettingsController(private val fragment: SettingsFragment) : TypedEpoxyController<ProfileVM.SettingsState>() {

	/**
	 * data is null until the first setData. Until then each switch shows its default, which is on
	 * for every switch except download over Wi-Fi, and the storage row is left out.
	 */
	override fun buildModels(data: ProfileVM.SettingsState?) {

		textSwitchItem {
			// Fixed ids let Epoxy match each row to the one from the previous build and update it
			// in place.
			id("SettingsController_auto_play")

			text1(R.string.prefs_auto_play)

			switchChecked(data?.autoStartOnAir ?: true)
			onClickSwitch { view ->
				val button = view as? SwitchMaterial
				if (button != null) {
					val checked = button.isChecked
					val vm = fragment.viewModel
					vm.appRepository.setAutoStartOnAir(checked)
					val state = vm.settingsState
					// If settingsState holds null, the copy is skipped and the state stays null,
					// although the repository value has already been written.
					state.value = state.value?.copy(autoStartOnAir = checked)
				}
			}
		}

		itemListFactory {
			id("SettingsController_auto_play_div")
		}

		textSwitchItem {
			id("SettingsController_next_episode")

			text1(R.string.prefs_auto_play_next)

			switchChecked(data?.autoPlay ?: true)
			onClickSwitch { view -> onNextEpisodeToggled(this@SettingsController, view) }
		}

		itemListFactory {
			id("SettingsController_next_episode_div")
		}

		textSwitchItem {
			id("SettingsController_fav_program_onair")

			text1(R.string.prefs_notif_fav_program_onair)

			switchChecked(data?.notificationNewFavProgramOnAir ?: true)
			onClickSwitch { view -> onFavoriteOnAirToggled(this@SettingsController, view) }
		}

		itemListFactory {
			id("SettingsController_fav_program_onair_div")
		}

		textSwitchItem {
			id("SettingsController_new_episode_fav_serie")

			text1(R.string.prefs_notif_new_episode_fav_serie)

			switchChecked(data?.notificationNewEpisodeFavSerie ?: true)
			onClickSwitch { view -> onFavoriteNewEpisodeToggled(this@SettingsController, view) }
		}

		itemListFactory {
			id("SettingsController_new_episode_fav_serie_div")
		}

		textSwitchItem {
			id("SettingsController_download_over_wifi")

			text1(R.string.prefs_download_over_wifi)

			switchChecked(data?.downloadOverWifi ?: false)
			onClickSwitch { view -> onDownloadOverWifiToggled(view) }
		}

		itemListFactory {
			id("SettingsController_download_over_wifi_div")
		}

		// The storage figures have no defaults, so the row appears only once real state exists.
		data?.let {
			storageOccupation {
				id("SettingsController_storage_occupation")

				totalStorage(it.totalStorage)
				appStorage(it.appStorage)
				freeStorage(it.freeStorage)
			}
		}
	}

	// Also reached through app.profile.ClickDispatcher (kind 2).
	fun onDownloadOverWifiToggled(view: View?) {
		val button = view as? SwitchMaterial
		if (button != null) {
			val checked = button.isChecked
			val vm = fragment.viewModel
			// The tracking event is sent before the preference is saved. The auto-play switch in
			// buildModels sends no event.
			vm.trackDownloadOverWifiOnly.trackerRepository.trackDownloadWifi(DownloadWifiParams(checked))
			vm.appRepository.setDownloadOverWifi(checked)
			val state = vm.settingsState
			state.value = state.value?.copy(downloadOverWifi = checked)
		}
	}

	// Switch handlers in the static form the app's shared click listeners call them (ui.listeners.*, account.ui.*, app.listeners2.*).
	companion object {
		fun onNextEpisodeToggled(controller: SettingsController, view: View?) {
			val button = view as? SwitchMaterial
			if (button != null) {
				val checked = button.isChecked
				val vm = controller.fragment.viewModel
				// The event carries the new checked value, for example AutoPlayParams(false) when
				// the switch is turned off.
				vm.trackToggleAutoPlay.trackerRepository.trackAutoPlay(AutoPlayParams(checked))
				vm.appRepository.setAutoPlay(checked)
				val state = vm.settingsState
				state.value = state.value?.copy(autoPlay = checked)
			}
		}

		fun onFavoriteOnAirToggled(controller: SettingsController, view: View?) {
			val button = view as? SwitchMaterial
			if (button != null) {
				val checked = button.isChecked
				val vm = controller.fragment.viewModel
				val topics = vm.firebaseMessagingManager
				// The push topic follows the switch: on subscribes and off unsubscribes. The
				// stored preference is written after either one.
				if (checked) {
					topics.addSubscription("FAVORITE-LIVE")
				} else {
					topics.unsubscribeTopic("FAVORITE-LIVE")
				}
				vm.appRepository.setNotificationNewFavProgramOnAir(checked)
				val state = vm.settingsState
				state.value = state.value?.copy(notificationNewFavProgramOnAir = checked)
			}
		}

		fun onFavoriteNewEpisodeToggled(controller: SettingsController, view: View?) {
			val button = view as? SwitchMaterial
			if (button != null) {
				val checked = button.isChecked
				val vm = controller.fragment.viewModel
				val topics = vm.firebaseMessagingManager
				if (checked) {
					// This follows the same pattern as the on-air switch but uses its own topic
					// name.
					topics.addSubscription("FAVORITE-NEW-EPISODE")
				} else {
					topics.unsubscribeTopic("FAVORITE-NEW-EPISODE")
				}
				vm.appRepository.setNotificationNewEpisodeFavSerie(checked)
				val state = vm.settingsState
				state.value = state.value?.copy(notificationNewEpisodeFavSerie = checked)
			}
		}
	}
}
