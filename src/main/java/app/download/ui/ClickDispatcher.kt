/*
 * Routes a view click to one of three handlers chosen by the integer kind given at construction.
 * Kinds 0 and 1 pass the target and view to static controller handlers, and any other value treats
 * the target as the player fragment.
 */
package app.download.ui

import android.view.View
import app.args.OnDemandPlayerFragment
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadController
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

private class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The target must have the type its kind expects, or the cast throws
            // ClassCastException.
            0 -> DownloadController.onSeeAllProgramsClick(target as DownloadController, v)
            1 -> ProfileController.onPrivacyClick(target as ProfileController, v)
            else -> (target as OnDemandPlayerFragment).run {
                viewModel.run {
                    // Nothing is launched when the download state is unset or has no id; otherwise
                    // toggleDownload runs on the IO dispatcher in the view model's scope.
                    downloadState.value?.id?.let {
                        viewModelScope.launch(Dispatchers.IO) {
                            toggleDownload(it, v)
                        }
                    }
                }
            }
        }
    }
}
