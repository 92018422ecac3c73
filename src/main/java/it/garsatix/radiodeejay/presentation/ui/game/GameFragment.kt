/*
 * Shows a game page in a web view under a collapsing toolbar. onCreateView sets up insets and the
 * pending URL, and on re-creation either reloads the main URL or restores the saved web view
 * state. On NavigateBack the remote config endpoint sets the main URL, the consent cookie is
 * refreshed and a page loaded; CancelEvent reloads the page, and every event then goes to the base
 * class.
 */
package it.garsatix.radiodeejay.presentation.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.ArticleBinding
import app.listeners.MultiCallback
import remoteconfig.GetRemoteConfigUC
import app.util.getFormattedString
import app.webview.MediaPlayerServiceConnection
import base.viewmodel.BaseViewModel
import com.google.android.material.appbar.AppBarLayout
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GameFragment : MediaPlayerServiceConnection<ArticleBinding>() {

    override val appBarLayout: AppBarLayout
        get() = binding.appBar

    @Inject
    lateinit var remoteConfigUC: GetRemoteConfigUC

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this context.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
    override val viewModel: GameVM by viewModels()

    override fun createViewModel(): BaseViewModel? {
        return viewModel
    }

    override fun getLayoutResId(): Int {
        return 2131558485
    }

    override fun bindViewBinding(binding: ArticleBinding) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class creates the view first; binding is used only after this call.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val appBar = binding.appBar as View

        ViewCompat.setOnApplyWindowInsetsListener(appBar, MultiCallback(this))

        // Tied to the view lifecycle, so event collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            this@GameFragment.observeUiEvents()
        }

        pendingUrl = "game"

        // Only a re-created view restores or reloads here; when updateConsentCookie returns true
        // the main URL is loaded fresh instead of the saved history.
        if (savedInstanceState != null) {
            if (updateConsentCookie())
                mainUrl?.let { binding.webView.loadUrl(it) }
            else
                binding.webView.restoreState(savedInstanceState)
        }

        binding.collapsingToolbar.title = getFormattedString(2132017445)

        return rootView
    }

    override suspend fun handleUiEvent(event: BaseViewModel.UiEvent) {
        if (event is BaseViewModel.UiEvent.NavigateBack) {
            val endpoint = remoteConfigUC.getEndpoint()
            // With no endpoint, the event gets only the base handling.
            if (endpoint != null) {
                mainUrl = endpoint.apiUrl
                updateConsentCookie()
                // The cookie is updated ahead of the load; a pending URL from MainActivity is used
                // once and cleared, otherwise the endpoint URL loads.
                binding.webView.loadUrl((activity as? MainActivity)?.pendingUrl ?: endpoint.apiUrl)
                (activity as? MainActivity)?.pendingUrl = null
            }
        } else if (event is BaseViewModel.UiEvent.CancelEvent)
            webView?.reload()

        super.handleUiEvent(event)
    }
}
