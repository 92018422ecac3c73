package app.calendar.dialog

import android.view.View

/**
 * Dims the dialog while loading and toggles the loading view.
 */
internal suspend fun DialogBuilder.ResumeDialogOwner.showLoading(show: Boolean) {
    if (show) {
        binding.calendarView.alpha = 0.4f
        val view = binding.loadingBar
        // The visibility change is posted to the view's queue, so it applies after the alpha
        // change.
        view.post { view.visibility = View.VISIBLE }
    } else {
        binding.calendarView.alpha = 1f
        val view = binding.loadingBar
        view.post { view.visibility = View.GONE }
    }
}
