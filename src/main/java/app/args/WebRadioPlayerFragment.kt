/*
 * Hosts the web radio page of the player pager and shares the activity-scoped PlayerVM with the
 * other pages. On view creation it gives the share helper this fragment and the tracker
 * repository, and hides the subtitle and elapsed time. It also makes the close button dismiss the
 * parent dialog and the live icon share the current WEBRADIO item. The live icon's tint follows
 * the status bar, and the cover follows the splash. Sharing runs in coroutines on the fragment's
 * IO job, which onDestroy cancels; progress and snackbars go through the parent fragment's view.
 */
package app.args

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.databinding.PlayerControlsBinding3 as PlayerControlsBinding
import app.ui.base.ScreenHost
import app.ui.base.StatusBarFragment
import app.util.getDimensionPixelSize
import app.util.getFormattedString
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import download.handler.ShareHelper
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Renders the web radio player UI and synchronises it with the [PlayerVM].
 */
class WebRadioPlayerFragment :
    StatusBarFragment<PlayerControlsBinding, PlayerVM>(),
    CoroutineScope,
    ScreenHost {

    val shareHelper = ShareHelper()

    private val vm by activityViewModels<PlayerVM>()
    override val viewModel: PlayerVM
        get() = vm

    /** Window of the parent dialog, if the parent is a dialog fragment. */
    override val hostWindow: Window?
        get() = (requireParentFragment() as? DialogFragment)?.dialog?.window

    /**
     * Every launch from this scope runs on the IO dispatcher under this Job, so cancelling it in
     * onDestroy stops any pending share.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    override fun getLayoutResId(): Int = R.layout.player_controls

    override fun setupViews(binding: PlayerControlsBinding) {
        binding.apply {
            // Layout expressions read the view model as viewModel and this fragment as item.
            viewModel = vm
            item = this@WebRadioPlayerFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val trackerRepository = vm.trackerRepository
        shareHelper.setShareContext(this, trackerRepository)

        // The close click dismisses only when the parent is a DialogFragment; otherwise it does
        // nothing.
        binding.apply {
            // Web radio shows neither subtitle nor elapsed time.
            closeButton.setOnClickListener {
                (requireParentFragment() as? DialogFragment)?.dismiss()
            }
            subtitleText.visibility = View.GONE
            elapsedText.visibility = View.GONE
            liveIcon.setOnClickListener { shareWebRadioItem() }
        }

        isLightStatusBar.observe(viewLifecycleOwner) {
            // A light status bar tints the icon white. Otherwise any tint is removed and the icon
            // keeps its own colours.
            if (!it) {
                binding.liveIcon.clearColorFilter()
            } else {
                binding.liveIcon.setColorFilter(Color.WHITE)
            }
        }

        binding.apply {
            (closeButton.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Places the close button below the status bar. For example, a 63 px status bar
                // plus a 24 px padding dimension gives an 87 px top margin.
                it.topMargin = vm.statusBarHeight + getDimensionPixelSize(R.dimen.exo_controls_padding_top)
                closeButton.layoutParams = it
            }
        }

        (requireActivity() as? MainActivity)?.viewModel?.isSplashVisible?.observe(viewLifecycleOwner) {
            // The cover stays hidden while the splash shows and appears once the splash is gone.
            if (!it) {
                binding.coverImage.visibility = View.VISIBLE
            } else {
                binding.coverImage.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        coroutineContext[Job]?.cancel()
        super.onDestroy()
    }

    override fun showLoading() {
        setProgressVisible(true)
    }

    override fun showError() {
        val message = getFormattedString(R.string.common_message_error)
        // The snackbar is shown on the parent fragment's view, and only while this fragment has a
        // view. The spinner is hidden in both cases.
        if (view != null) {
            Snackbar.make(requireParentFragment().requireView(), message, Snackbar.LENGTH_SHORT).show()
        }
        setProgressVisible(false)
    }

    override fun hideLoading() {
        setProgressVisible(false)
    }

    override fun showMessage(msg: String) {
        if (view != null) {
            Snackbar.make(requireParentFragment().requireView(), msg, Snackbar.LENGTH_SHORT).show()
        }
        setProgressVisible(false)
    }

    /**
     * Needs a parent fragment whose view is created and holds a progress indicator with id
     * progress; requireParentFragment and requireView throw otherwise.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            requireParentFragment().requireView().findViewById<CircularProgressIndicator>(R.id.progress).visibility = View.VISIBLE
        } else {
            requireParentFragment().requireView().findViewById<CircularProgressIndicator>(R.id.progress).visibility = View.GONE
        }
    }

    /** Shares the current web radio stream using the share helper. */
    private fun shareWebRadioItem() {
        launch {
            // If the view model resolves no item, the coroutine returns and nothing is shared.
            val item = vm.resolveItem(PlayerVM.Flavour.WEBRADIO) ?: return@launch
            shareHelper.share(item, false)
        }
    }
}
