/*
 * Tracks a share action, then launches the on-demand share coroutine in a new scope built from the
 * fragment's scopeContext.
 */
package app.args

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.tracking2.PlayerActionParams
import app.tracking2.PlayerAction

class ShareClickListener(private val fragment: OnDemandPlayerFragment) : View.OnClickListener {

  override fun onClick(view: View) {
    fragment.viewModel.tracker.track(PlayerActionParams(PlayerAction.SHARE))
    CoroutineScope(fragment.scopeContext).launch {
      OnDemandShareCoroutine(fragment).invoke()
    }
  }
}
