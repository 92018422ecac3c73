package app.ui.common

import android.content.Context
import app.di.FragmentComponentManager
import app.podcast.PodcastInjector
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastFragment

import android.view.Window
import androidx.databinding.ViewDataBinding
import app.tracking2.ScreenView
import app.ui.base.BaseToolbarFragment
import base.viewmodel.PlayerStateViewModel
import com.google.android.material.appbar.AppBarLayout

/**
 * A home tab with a collapsing header (the podcast home): the toolbar fragment's members under the
 * function names that screen declares them with.
 */
abstract class BaseFragment : BaseToolbarFragment<ViewDataBinding, PlayerStateViewModel>() {

    private var injected = false

    // As a generated Hilt fragment base does: the podcast home is injected once, when attached.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (FragmentComponentManager(this).getComponent() as PodcastInjector)
                .injectPodcastFragment(this as PodcastFragment)
        }
    }

    abstract fun window(): Window

    abstract fun appBar(): AppBarLayout

    abstract fun viewModel(): PlayerStateViewModel

    abstract fun layoutId(): Int

    abstract fun bindBinding(binding: ViewDataBinding)

    abstract fun screenView(): ScreenView

    override val hostWindow: Window? get() = window()

    override val appBarLayout: AppBarLayout? get() = appBar()

    override val viewModel: PlayerStateViewModel? get() = viewModel()

    override fun getLayoutResId(): Int = layoutId()

    override fun setupViews(binding: ViewDataBinding) = bindBinding(binding)

    override fun getInitialRequest(): ScreenView? = screenView()

    /** Tints the status bar and toolbar after the header's artwork. */
    val imageColorListener get() = imageListener
}
