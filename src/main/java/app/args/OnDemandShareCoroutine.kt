package app.args

import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM

// Loads the on-demand item and shares it through the fragment's share helper, as
// LiveItemShareCoroutine does for the live one.
class OnDemandShareCoroutine(private val fragment: OnDemandPlayerFragment) {

  /**
   * Shares with shareOnDownload off. A missing on-demand item shares nothing.
   */
  suspend operator fun invoke() {
    fragment.viewModel.resolveItem(PlayerVM.Flavour.ONDEMAND)?.let {
      fragment.shareHelper.share(it, false)
    }
  }
}
