/*
 * Routes clicks from several screens through one View.OnClickListener. actionClickType picks both
 * the cast applied to actionClickTarget and the action, so each instance must be built with a
 * target of the matching class, or onClick throws ClassCastException. Most types pass the view on
 * to a static handler of a controller, and the rest act on the target directly.
 */
package ui.listeners

import android.view.View
import app.tracking2.PlayerAction
import app.tracking2.PlayerActionParams
import it.garsatix.radiodeejay.presentation.ui.account.AccountController
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileController
import it.garsatix.radiodeejay.presentation.ui.account.settings.SettingsController
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.args.WebRadioPlayerFragment
import app.args.WebRadioShareCoroutine

class ActionClickListener(
    val actionClickTarget: Any,
    val actionClickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any value not matched below, negatives included, goes to
        // PodcastController.onSeriesHeaderClicked.
        when (actionClickType) {
            0 -> {
                (actionClickTarget as ItemListFactory).editText?.let {
                    it.text?.clear()
                    actionClickTarget.refreshIconState()
                }
            }
            1 -> {
                AccountController.onDownloadClick(actionClickTarget as AccountController, v)
            }
            2 -> {
                ProfileController.onOptOutClick(actionClickTarget as ProfileController, v)
            }
            3 -> {
                SettingsController.onNextEpisodeToggled(
                    actionClickTarget as SettingsController,
                    v
                )
            }
            4 -> {
                val fragment = actionClickTarget as WebRadioPlayerFragment
                fragment.getViewModel().playerActions.dispatch(
                    PlayerActionParams(PlayerAction.SHARE)
                )
                // The share action is recorded on the view model first, then the share work runs
                // in a new scope built from the fragment's scopeContext.
                CoroutineScope(fragment.scopeContext).launch(
                    block = WebRadioShareCoroutine(
                        actionClickTarget,
                        null
                    )
                )
            }
            else -> PodcastController.onSeriesHeaderClicked(
                actionClickTarget as PodcastController,
                v
            )
        }
    }
}
