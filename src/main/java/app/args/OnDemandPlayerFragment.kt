/*
 * Hosts the on-demand page of the player pager and shares the activity-scoped PlayerVM with the
 * other pages. On view creation it wires its click listeners, tints the play button and artwork to
 * follow the status bar, and shows the artwork only when the splash is gone. It then resets the
 * view model and plays the on-demand item, if there is one. Share and download clicks launch
 * coroutines on the fragment's own IO job, which resolve the current ONDEMAND item and pass it on.
 * Progress and snackbars go through the parent fragment's view.
 */
package app.args

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.databinding.PlayerBinding
import app.ui.base.ScreenHost
import app.ui.base.StatusBarFragment
import app.util.getColor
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
import android.widget.ImageView
import it.android.gedi.onepodcast.domain.model.content.Audio

// The page's logo image (the view with the id the web radio page's cover has): it takes the status
// bar's tint and stays hidden behind the splash.
private val PlayerBinding.loadingView: ImageView get() = artwork

/**
 * Displays the on-demand player UI.
 */
class OnDemandPlayerFragment :
    StatusBarFragment<PlayerBinding, PlayerVM>(),
    CoroutineScope,
    ScreenHost {

    /**
     * Gets this fragment and the tracker repository in onViewCreated. Share is only called from
     * click coroutines, which start after that.
     */
    val shareHelper = ShareHelper()

    /**
     * The view model is scoped to the activity, so every fragment of the same activity that asks
     * for PlayerVM gets this one instance.
     */
    private val vm by activityViewModels<PlayerVM>()
    override val viewModel: PlayerVM
        get() = vm

    /** Window of the parent dialog, if the parent is a dialog fragment. */
    override val hostWindow: Window?
        get() = (requireParentFragment() as? DialogFragment)?.dialog?.window

    /**
     * Launched coroutines run on the IO dispatcher under this single Job. onDestroy cancels that
     * Job, which ends any share or download still running.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    /** The context the click listeners start their coroutines in. */
    val scopeContext: CoroutineContext get() = coroutineContext

    override fun getLayoutResId(): Int = R.layout.player

    override fun onDestroy() {
        coroutineContext[Job]?.cancel()
        super.onDestroy()
    }

    override fun setupViews(binding: PlayerBinding) {
        binding.apply {
            player = vm
            uiState = this@OnDemandPlayerFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val trackerRepository = vm.trackerRepository
        shareHelper.setShareContext(this, trackerRepository)

        binding.apply {
            playButton.setOnClickListener { onPlayClick() }
            rewindButton.setOnClickListener { shareOnDemandItem() }
            cover.setOnClickListener { shareOnDemandItem() }
            downloadWidget.setDownloadClickListener { onDownloadClick() }
        }

        isLightStatusBar.observe(viewLifecycleOwner) {
            with(binding) {
                if (it!!) {
                    playButton.setColorFilter(getColor(R.color.black))
                    loadingView.setColorFilter(getColor(R.color.black))
                } else {
                    playButton.setColorFilter(getColor(R.color.white))
                    loadingView.setColorFilter(getColor(R.color.white))
                }
            }
        }

        binding.apply {
            (playButton.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Moves the button below the status bar. For example, a 63 px status bar plus a 24
                // px padding dimension gives an 87 px top margin. Reassigning layoutParams makes
                // the view apply the new margin.
                it.topMargin = vm.statusBarHeight + getDimensionPixelSize(R.dimen.exo_controls_padding_top)
                playButton.layoutParams = it
            }
        }

        vm.reset()
        // With no item or a null id, nothing is played. Otherwise playItem is called twice: the
        // first result is cancelled and the second is started.
        val item = vm.onDemandState.value
        item?.id?.let { id ->
            vm.playItem(id).cancel(null)
            vm.playItem(id).start()
        }
        (requireActivity() as? MainActivity)?.viewModel?.isSplashVisible?.observe(viewLifecycleOwner) {
            // The artwork is hidden while the splash is showing and shown once it is gone.
            if (!it) {
                binding.loadingView.visibility = View.VISIBLE
            } else {
                binding.loadingView.visibility = View.GONE
            }
        }
    }

    override fun showLoading() {
        setProgressVisible(true)
    }

    override fun showError() {
        val message = getFormattedString(R.string.common_message_error)
        // The snackbar is anchored to the parent fragment's view and appears only while this
        // fragment still has a view. The progress indicator is hidden in either case.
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
     * Looks up the indicator with id progress in the parent fragment's view on each call. It
     * throws if there is no parent fragment or if that fragment's view is not created.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            requireParentFragment().requireView().findViewById<CircularProgressIndicator>(R.id.progress).visibility = View.VISIBLE
        } else {
            requireParentFragment().requireView().findViewById<CircularProgressIndicator>(R.id.progress).visibility = View.GONE
        }
    }

    /** Handles the play button click. */
    private fun onPlayClick() {
        // The click only signals the view model; no playback starts in this fragment.
        vm.makeRetryButtonFired()
    }

    /** Opens the sharing flow for the current item. */
    private fun shareOnDemandItem() {
        launch {
            // A null item ends the coroutine silently, with no message to the user.
            val item = vm.resolveItem(PlayerVM.Flavour.ONDEMAND) ?: return@launch
            shareHelper.share(item, false)
        }
    }

    /** Starts the download of the current item. */
    private fun onDownloadClick() {
        launch {
            // Only an item that is an Audio is toggled for download; any other type is ignored.
            val item = vm.resolveItem(PlayerVM.Flavour.ONDEMAND) ?: return@launch
            (item as? Audio)?.let { vm.downloadManager.toggleEpisodeDownload(it, requireContext()) }
        }
    }
}
