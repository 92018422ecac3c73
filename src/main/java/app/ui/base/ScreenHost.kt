package app.ui.base

/**
 * What a page of the big player (on demand, web radio) shows for the loading and error states of
 * its item.
 */
interface ScreenHost {
    fun showLoading()
    fun showError()
    fun hideLoading()
    fun showMessage(msg: String)
}
