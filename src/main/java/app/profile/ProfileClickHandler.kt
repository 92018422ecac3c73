/*
 * Handles two clicks chosen by i: 0 signs out through a ProfileController, and any other value
 * opens the big player.
 */
package app.profile

import android.view.View
import app.models.ActionGlobalBigPlayer
import app.ui.base.BaseToolbarFragment
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileController

class ProfileClickHandler(
    private val receiver: Any,
    private val i: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (i) {
            0 -> with(receiver as ProfileController) { onSignOutClick(v) }
            else -> with(receiver as BaseToolbarFragment<*, *>) {
                // receiver must then be a BaseToolbarFragment; playOnAir is set to true in the
                // action's arguments before navigating.
                val action = ActionGlobalBigPlayer().apply { arguments.put("playOnAir", true) }
                navigateSafe(action)
            }
        }
    }
}
