/*
 * Routes a view click to one of four actions chosen by functionId, casting target to the type that
 * action needs.
 */
package app.main.coroutines

import android.view.View
import it.garsatix.radiodeejay.MobileNavigationDirections as NavGraphDirections
import app.navigation.navigateTo
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.account.AccountController
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileController
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController

class ViewClickDispatcher(
    private val target: Any,
    private val functionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0 opens the big player from MainActivity, and 1 and 2 call the account and profile
        // handlers. Any other value goes to ResumeController. A target of the wrong type makes the
        // cast throw.
        when (functionId) {
            0 -> (target as MainActivity).navigateTo(NavGraphDirections.actionGlobalBigPlayer())
            1 -> AccountController.onProfileClick(target as AccountController, v)
            2 -> ProfileController.onDeleteAccountClick(target as ProfileController, v)
            else -> ResumeController.onSeeAllRadioClick(target as ResumeController, v)
        }
    }
}
