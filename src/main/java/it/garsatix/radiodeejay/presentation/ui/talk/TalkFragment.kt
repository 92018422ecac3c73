/*
 * Shows the Talk page in a web view: it injects itself once on attach and takes its URL from the
 * remote config's single endpoint. On first creation, onCreateView loads that endpoint, or
 * MainActivity's pending URL if one is set, and that pending URL is then cleared. On recreation it
 * reloads mainUrl when the consent cookie update returns true, and otherwise restores the web
 * view's saved state. A NavigateBack event from the view model repeats the remote config load
 * before the base class handles the event.
 */
package it.garsatix.radiodeejay.presentation.ui.talk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.FragmentComponentManager
import app.talk.TalkFragmentInjector
import app.viewmodel.ViewModelFactoryProvider
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.base.BaseWebViewFragment
import com.google.android.material.appbar.AppBarLayout
import app.databinding.ArticleBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.launch
import remoteconfig.GetRemoteConfigUC
import base.viewmodel.BaseViewModel

class TalkFragment : BaseWebViewFragment<ArticleBinding, TalkVM>(), GeneratedComponentManager<Any> {

    override val viewModel: TalkVM by viewModels()
    /**
     * Must be set by injection before loadRemoteConfigUrl runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfigUC: GetRemoteConfigUC
    override fun getAppBar(): AppBarLayout = binding.appBar

    private val componentManager = FragmentComponentManager(this)
    /**
     * Stops a second injection if onAttach runs again for the same instance.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.getComponent()

    // As a generated Hilt fragment base does: the Talk page is injected once, when attached.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as TalkFragmentInjector).injectTalkFragment(this)
        }
    }

    // The page's view model comes from the app's factory, as in the Hilt bases.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryProvider.createFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Gives the base class the same instance that the viewModel delegate creates.
     */
    override fun createViewModel() : BaseViewModel = viewModel
    override fun getLayoutResId(): Int = R.layout.article
    override fun bindBinding(binding: ArticleBinding) {}
    /**
     * Does nothing when there is no endpoint; otherwise the pending URL wins, e.g. a pendingUrl of
     * "x" is loaded and cleared, so the next call loads apiUrl.
     */
    fun loadRemoteConfigUrl() {
        val channelEntity = remoteConfigUC.getSingleEndpoint()
        channelEntity?.let {
            mainUrl = it.apiUrl
            updateConsentCookie()
            binding.webView.loadUrl((activity as? MainActivity)?.pendingUrl ?: it.apiUrl)
            (activity as? MainActivity)?.pendingUrl = null
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Keeps the app bar clear of the status bar
        ViewCompat.setOnApplyWindowInsetsListener(
            this.binding?.appBar as View
        ) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(v.paddingLeft, statusBars.top, v.paddingRight, v.paddingBottom)
            insets
        }
        // Collection stops when the view's lifecycle scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            collectUiEvents()
        }
        pendingUrl = "talk"
        if (savedInstanceState != null) {
            if (updateConsentCookie())
                mainUrl?.let {
                    binding.webView.loadUrl(it)
                }
            else
                binding.webView.restoreState(savedInstanceState)
        } else {
            loadRemoteConfigUrl()
        }

        return view
    }
    /**
     * NavigateBack reloads the remote config URL and still goes on to the base handler, as every
     * other event does.
     */
    override suspend fun handleUiEvent(event: BaseViewModel.UiEvent) {
        when (event) {
            is BaseViewModel.UiEvent.NavigateBack -> {
                loadRemoteConfigUrl()
            }
            else -> {}
        }
        super.handleUiEvent(event)
    }
}
