package app.ui.activity

import android.view.View

/**
 * An activity that can show a fragment's snackbar: BaseNavFragment.showSnackbar anchors it to
 * [snackbarParent]. The app's activities get it from their common base (activity.BaseActivity).
 */
interface SnackbarHost {
    fun snackbarParent(): View
}
