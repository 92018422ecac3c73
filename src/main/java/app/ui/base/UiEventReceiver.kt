package app.ui.base

/**
 * A binding fragment that handles the login flow's events itself (its own progress and error
 * views) instead of BaseBindingFragment's snackbar and activity loading indicator.
 */
interface UiEventReceiver {
    fun onLoginSuccess()

    fun onLoginSubmit()

    fun showError(message: String)

    fun onRetry()
}
