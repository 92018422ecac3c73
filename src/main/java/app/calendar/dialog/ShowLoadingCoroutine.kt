package app.calendar.dialog

import android.view.View

/**
 * Dims the dialog while loading and toggles the loading view.
 */
internal suspend fun DialogBuilder.ResumeDialogOwner.showLoading(show: Boolean) {
    if (show) {
        binding.overlay.alpha = 0.4f
        val view = binding.content
        // The visibility change is posted to the view's queue, so it applies after the alpha
        // change.
        view.post { view.visibility = View.VISIBLE }
    } else {
        binding.overlay.alpha = 1f
        val view = binding.content
        view.post { view.visibility = View.GONE }
    }
}
