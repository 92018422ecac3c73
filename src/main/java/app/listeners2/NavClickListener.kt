/*
 * Dispatches a click by kind. Kinds 0 to 2 hand off to favourites, profile and settings handlers,
 * and any other kind navigates from a ToolbarFragment to the big player.
 */
package app.listeners2

import android.view.View
import app.models.ActionGlobalBigPlayer
import app.ui.base.ToolbarFragment
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesController
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileController
import it.garsatix.radiodeejay.presentation.ui.account.settings.SettingsController

class NavClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> FavoritesController.openPrograms(target as FavoritesController, v)
            1 -> ProfileController.onRetryLoginClick(target as ProfileController, v)
            2 -> SettingsController.onFavoriteNewEpisodeToggled(target as SettingsController, v)
            else -> {
                val fragment = target as ToolbarFragment<*, *>
                val action = ActionGlobalBigPlayer()
                // The playOnAir flag is put into the action's arguments before navigate, so it
                // travels with this navigation.
                action.arguments.put("playOnAir", true)
                fragment.navigate(action)
            }
        }
    }
}
