package app.webview

import androidx.databinding.ViewDataBinding
import app.ui.base.BaseWebViewFragment
import base.viewmodel.WebViewModel
import com.google.android.material.appbar.AppBarLayout

/**
 * A web-page screen whose binding is its one type argument (the game page): BaseWebViewFragment's
 * hooks under the names that screen declares them with.
 */
abstract class MediaPlayerServiceConnection<B : ViewDataBinding> : BaseWebViewFragment<B, WebViewModel>() {

    abstract val appBarLayout: AppBarLayout

    abstract fun bindViewBinding(binding: B)

    override fun getAppBar(): AppBarLayout? = appBarLayout

    override fun bindBinding(binding: B) = bindViewBinding(binding)

    /** Handles the view model's UI events until the calling scope ends. */
    suspend fun observeUiEvents() = collectUiEvents()
}
