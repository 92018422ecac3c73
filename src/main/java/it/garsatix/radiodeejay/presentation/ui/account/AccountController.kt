/*
 * Builds the account menu as a fixed Epoxy list of six rows: profile, favorites, history, offline
 * play, settings and notifications. An ItemListFactory model follows each row. The typed data is
 * never read, so a null account builds the same list. Each row's click calls a companion handler,
 * which navigates the owning fragment to one graph destination. The settings handler also records
 * a tracking event before it navigates. The ids are constant strings, so rebuilds map onto the
 * same models.
 */
package it.garsatix.radiodeejay.presentation.ui.account

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import app.auth.model.UserAccount
import com.airbnb.epoxy.TypedEpoxyController
import it.garsatix.radiodeejay.R
import app.epoxy.models.DividerModel as ItemListFactory
import app.epoxy.models.TextIconItemViewModel as TextIconItemViewModel_
import tracking.NavigationElement
import app.tracking2.NavigationParams

class AccountController(private val fragment: AccountFragment) : TypedEpoxyController<UserAccount?>() {

	/**
	 * The rows are added in display order, and the order of the addTo calls is the order on
	 * screen.
	 */
	override fun buildModels(data: UserAccount?) {

		// Inside the click lambdas, "this" is the controller, which is passed to the handler along
		// with the clicked view.
		TextIconItemViewModel_()
			.id("AccountController_profile").setText1(R.string.user_menu_item_profile)
			.textLeftDrawable(R.drawable.ic_user)
			.fontStyle(R.style.Radiodeejay_Text_Medium_White)
			.iconDrawable(R.drawable.ic_arrow_right)
			.onClick { onProfileClick(this, it) }
			.addTo(this)

		// The "_div" suffix keeps each separator's id distinct from its row's id, because Epoxy
		// needs unique ids within one build.
		ItemListFactory().id("AccountController_profile_div").addTo(this)



		TextIconItemViewModel_()
			.id("AccountController_favorites").setText1(R.string.user_menu_item_favorites)
			.textLeftDrawable(R.drawable.ic_favorite)
			.fontStyle(R.style.Radiodeejay_Text_Medium_White)
			.iconDrawable(R.drawable.ic_arrow_right)
			.onClick { onFavoritesClick(this, it) }
			.addTo(this)

		ItemListFactory().id("AccountController_favorites_div").addTo(this)

		TextIconItemViewModel_()
			.id("AccountController_resume").setText1(R.string.user_menu_item_history)
			.textLeftDrawable(R.drawable.ic_history)
			.fontStyle(R.style.Radiodeejay_Text_Medium_White)
			.iconDrawable(R.drawable.ic_arrow_right)
			.onClick { onResumeClick(this, it) }
			.addTo(this)

		ItemListFactory().id("AccountController_resume_div").addTo(this)

		TextIconItemViewModel_()
			.id("AccountController_download").setText1(R.string.user_menu_item_play_offline)
			.textLeftDrawable(R.drawable.ic_download)
			.fontStyle(R.style.Radiodeejay_Text_Medium_White)
			.iconDrawable(R.drawable.ic_arrow_right)
			.onClick { onDownloadClick(this, it) }
			.addTo(this)

		ItemListFactory().id("AccountController_download_div").addTo(this)

		TextIconItemViewModel_()
			.id("AccountController_settings").setText1(R.string.user_menu_item_settings_models)
			.textLeftDrawable(R.drawable.ic_settings)
			.fontStyle(R.style.Radiodeejay_Text_Medium_White)
			.iconDrawable(R.drawable.ic_arrow_right)
			.onClick { onSettingsClick(this, it) }
			.addTo(this)

		ItemListFactory().id("AccountController_settings_div").addTo(this)

		TextIconItemViewModel_()
			.id("AccountController_notifications").setText1(R.string.user_menu_item_notifications)
			.textLeftDrawable(R.drawable.ic_notifications)
			.fontStyle(R.style.Radiodeejay_Text_Medium_White)
			.iconDrawable(R.drawable.ic_arrow_right)
			.onClick { onNotificationsClick(this, it) }
			.addTo(this)

		ItemListFactory().id("AccountController_notifications_div").addTo(this)

	}

	/**
	 * The handlers take the controller explicitly and ignore the clicked view.
	 */
	// Static, as the app's shared click listeners (app.main.coroutines.ViewClickDispatcher, account.ui.*) call them.
	companion object {
	/**
	 * ActionOnlyNavDirections carries no arguments, so each destination opens with nothing passed
	 * from the account screen.
	 */
	fun onProfileClick(controller: AccountController, it: View) {
		controller.fragment.navigateSafe(ActionOnlyNavDirections(R.id.action_accountFragment_to_profileFragment))
	}

	fun onNotificationsClick(controller: AccountController, it: View) {
		controller.fragment.navigateSafe(ActionOnlyNavDirections(R.id.action_accountFragment_to_notificationsFragment))
	}

	/**
	 * This is the only handler that tracks anything. It records the "app_profilo" screen with the
	 * settings menu element, then navigates.
	 */
	fun onSettingsClick(controller: AccountController, it: View) {

		controller.fragment.viewModel.trackNavigation.track(
			NavigationParams(
				"app_profilo",
				NavigationElement.MENU_SETTINGS
			)
		)

		controller.fragment.navigateSafe(ActionOnlyNavDirections(R.id.action_accountFragment_to_settingsFragment))
	}

	/**
	 * The history row leads to the resume destination.
	 */
	fun onResumeClick(controller: AccountController, it: View) {
		controller.fragment.navigateSafe(ActionOnlyNavDirections(R.id.action_accountFragment_to_resumeFragment))
	}

	fun onFavoritesClick(controller: AccountController, it: View) {
		controller.fragment.navigateSafe(ActionOnlyNavDirections(R.id.action_accountFragment_to_favoritesFragment))
	}

	/**
	 * The offline play row leads to the download destination.
	 */
	fun onDownloadClick(controller: AccountController, it: View) {
		controller.fragment.navigateSafe(ActionOnlyNavDirections(R.id.action_accountFragment_to_downloadFragment))
	}
	}
}
