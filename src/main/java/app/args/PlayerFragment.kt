/*
 * The live player page runs inside a parent fragment. It shares the activity-scoped PlayerVM and
 * shows loading, errors and messages through views owned by that parent. onViewCreated wires the
 * click listeners in this package and observes the status-bar and splash state. It then calls
 * loadCurrent. The parent must exist and have a view, or the loading and snackbar calls throw.
 */
package app.args

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import app.player.PlayerClickListener
import download.handler.ShareHelper as ShareDelegate
import app.ui.base.PlayerView
import app.ui.base.StatusBarFragment
import app.databinding.PlayerBindingBase
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import app.util.getDimensionPixelSize
import app.util.getFormattedString

class PlayerFragment : StatusBarFragment<PlayerBindingBase, PlayerVM>(), CoroutineScope, PlayerView {

  /**
   * The share delegate is given its context in onViewCreated, before any share click can reach it.
   */
  val shareDelegate = ShareDelegate()

  /**
   * This is null when the parent is not a DialogFragment or has no dialog.
   */
  override val hostWindow: Window?
    get() = (requireParentFragment() as? DialogFragment)?.dialog?.window

  override val viewModel: PlayerVM by activityViewModels()

  override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

  /**
   * The progress indicator is looked up in the parent's view on every call, not in this fragment's
   * layout.
   */
  fun setLoading(set: Boolean) =
    requireParentFragment().requireView().findViewById<CircularProgressIndicator>(R.id.progressView).setVisibility(
        if (set) View.VISIBLE else View.GONE)

  override fun showLoading() = setLoading(true)

  override fun showErrorMessage() {
    val message = getFormattedString(R.string.error_loading_item)
    // The snackbar is skipped once this fragment's view is gone, but loading is hidden either way.
    if (view != null) {
      Snackbar.make(requireParentFragment().requireView(), message, Snackbar.LENGTH_SHORT).show()
    }
    setLoading(false)
  }

  override fun showBuffering() = setLoading(true)

  override fun showMessage(message: String) {
    if (view != null) {
      Snackbar.make(requireParentFragment().requireView(), message, Snackbar.LENGTH_SHORT).show()
    }
    setLoading(false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(viewModel) {
      shareDelegate.setShareContext(this@PlayerFragment, trackerRepository)
      binding.liveBadge.visibility = View.GONE
      // Index 0 of ClickDelegate navigates up.
      binding.shareButton.setOnClickListener(ClickDelegate(this@PlayerFragment, 0))
      binding.whatsAppButton.setOnClickListener(WhatsAppShareClickListener(this@PlayerFragment))
      binding.moreButton.setOnClickListener(PlayerClickListener(this@PlayerFragment, 1))
      binding.onAirButton.setOnClickListener(OnAirClickListener(this@PlayerFragment, 0))
      // The share and favourite button tints follow the light-status-bar flag.
      isLightStatusBar.observe(viewLifecycleOwner, Observer(ColorFilterUpdater(this@PlayerFragment)))

      (binding.shareButton.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        // For example, an offset of 24 px and a big padding of 16 px put the share button 40 px
        // from the top. Assigning the params back makes the view request a new layout.
        topMargin = currentOffset + getDimensionPixelSize(R.dimen.padding_big)
        binding.shareButton.layoutParams = this
      }

      loadCurrent()
      val activity = requireActivity()
      if (activity is MainActivity) {
        // The favourite button is shown only while the splash is not visible, and only when the
        // host is MainActivity with a view model.
        activity.viewModel?.isSplashVisible?.observe(viewLifecycleOwner) {
          binding.favoriteButton.setVisibility(if (!it) View.VISIBLE else View.GONE)
        }
      }
    }
  }

  override fun getLayoutResId() = R.layout.player_

  override fun setupViews(binding: PlayerBindingBase) {
    with(binding) {
      // The layout's data-binding variables get the view model and this fragment.
      playerVm = viewModel
      playlist = this@PlayerFragment
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}

// The live page's views that its binding base does not name: the on-air icon and label by their
// ids, the WhatsApp and "more" buttons as the text buttons the binding leaves to the page.
private val PlayerBindingBase.liveBadge: View get() = root.findViewById(R.id.onAirText)
private val PlayerBindingBase.onAirButton: View get() = root.findViewById(R.id.onAirIcon)
private val PlayerBindingBase.whatsAppButton: View get() = chromecastButton
private val PlayerBindingBase.moreButton: View get() = optionsButton
