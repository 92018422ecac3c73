package app.ui.base

/** What the live page of the big player shows while its stream loads, buffers or fails. */
interface PlayerView {
    fun showLoading()
    fun showErrorMessage()
    fun showBuffering()
    fun showMessage(message: String)
}
