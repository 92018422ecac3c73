/*
 * Routes one View click to a controller or fragment, picked by an integer type that is fixed at
 * construction.
 */
package app.profile

import android.view.View
import app.ui.base.BaseToolbarFragment
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileController
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeController
import it.garsatix.radiodeejay.presentation.ui.account.settings.SettingsController
import it.garsatix.radiodeejay.presentation.ui.radio.program.ProgramsController

class ClickDispatcher(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // target must be the type the branch casts to: 0 ProfileController, 1 ResumeController, 2
        // SettingsController, 3 a BaseToolbarFragment, and any other value ProgramsController; a
        // mismatch throws ClassCastException on click.
        when (type) {
            0 -> with(target as ProfileController) { onRegisterClick(view) }
            1 -> with(target as ResumeController) { onSeeAllMusicClick(view) }
            2 -> with(target as SettingsController) { onDownloadOverWifiToggled(view) }
            3 -> with(target as BaseToolbarFragment<*, *>) { navigateUp() }
            else -> with(target as ProgramsController) { onSeeAllClick(view) }
        }
    }
}
