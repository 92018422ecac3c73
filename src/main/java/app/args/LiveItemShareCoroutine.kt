package app.args

import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM

// Loads the live item and shares it through the fragment's share delegate
class LiveItemShareCoroutine(private val fragment: PlayerFragment) {

  /**
   * Shares with shareOnDownload off. A null live item shares nothing.
   */
  suspend operator fun invoke() {
    fragment.viewModel.resolveItem(PlayerVM.Flavour.LIVE)?.let {
      fragment.shareDelegate.share(itemToShare = it, shareError = false)
    }
  }
}
