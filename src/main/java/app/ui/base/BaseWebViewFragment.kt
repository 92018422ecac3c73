/*
 * Shows a web page in a WebView and turns the page's link clicks into app actions. onCreateView
 * restores the home URL and consent flag, finds the subviews and sets up the WebView with the
 * inner WebClient, and onSaveInstanceState writes the same keys back. WebClient routes each
 * navigation: "dsh" links play content, open login, logout, register or share, or reload the page;
 * some own-site paths become app deep links; other hosts open in another app. Delayed and
 * background work runs in the fragment's own coroutine scope, whose children are cancelled in
 * onDestroyView. Subclasses supply the view model for UI events and the binding setup.
 */
package app.ui.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding as ViewBinding
import app.applinks.HandleAppLinksUC
import data.result.ResultState as ConnectionStatus
import app.playback.contract.PlayerServiceHost
import app.navigation.ContentType
import tracking.TrackerRepositoryAccess
import app.util.getColor
import app.util.resolveUri
import app.util.getDimensionPixelSize
import app.util.getFormattedString
import base.viewmodel.BaseViewModel
import base.viewmodel.WebViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import it.garsatix.radiodeejay.MobileNavigationDirections
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainVM
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Subclasses must implement createViewModel and bindBinding. The fragment is also the
 * CoroutineScope that handleAppLink and handleLogout build their scopes from.
 */
abstract class BaseWebViewFragment<B : ViewBinding, T : WebViewModel> : ToolbarFragment<B, T>(),
    CoroutineScope
{
    // SupervisorJob keeps one failed child from cancelling the others or the scope. Because the
    // scope itself is never cancelled, it stays usable after onDestroyView, which cancels only its
    // children.
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    // region VARS
    var mainUrl: String? = null
    // Last consent value that updateConsentCookie compared against; it survives recreation through
    // the "hasConsent" bundle key.
    var hasConsent = false

    // Only read by updateConsentCookie.
    lateinit var hasConsentUC: PlayerServiceHost
    var pageTracker: TrackerRepositoryAccess? = null

    var pendingUrl: String? = null
    // Called on the IO dispatcher in handleAppLink.
    lateinit var handleDJAppLinksUC: HandleAppLinksUC
    // endregion VARS

    // region SUBVIEWS
    var progressIndicator: CircularProgressIndicator? = null
    // Top toolbar whose navigation icon onPageStarted switches between a back arrow and none.
    var toolbar2: MaterialToolbar? = null
    // endregion SUBVIEWS

    val mainVM: MainVM by activityViewModels()

    // Writes the consent cookie for mainUrl on every call and returns true only when the consent
    // differs from the last value seen. Example: hasConsent false and isBound true sets the
    // "consent" cookie, stores true and returns true; an identical second call returns false.
    fun updateConsentCookie(): Boolean {
        // The consent host reports a given consent as isBound.
        val consent = hasConsentUC.isBound()
        if (consent)
            CookieManager.getInstance()
                .setCookie(mainUrl, "kw_wv_tcfv2=consent")
        else
            CookieManager.getInstance()
                .setCookie(mainUrl, "kw_wv_tcfv2=noconsent")

        return if (consent != hasConsent) {
            hasConsent = consent
            true
        }else
            false
    }

    // region LIFECYCLE
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Falls back to the value already held, such as one set before the view is created, when
        // there is no saved state.
        mainUrl = savedInstanceState?.getString("mainUrl") ?: mainUrl
        // On a non-null bundle without the key, getBoolean returns false rather than keeping the
        // held value.
        hasConsent = savedInstanceState?.getBoolean("hasConsent") ?: hasConsent

        // Runs before the lookups below, which read from binding.root.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        webView = binding.root.findViewById(R.id.webView)
        progressIndicator = binding.root.findViewById(R.id.progress_indicator)
        toolbar2 = binding.root.findViewById(R.id.toolbarTop)


        // webView setup
        webView?.webViewClient = WebClient()
        webView?.setBackgroundColor(getColor(R.color.surface))
        // Replaces the whole user agent string, so the pages see this fixed value instead of the
        // default WebView one.
        webView?.settings?.userAgentString = "gd-facet-webview gd-app-station-android"

        // JavaScript is needed for the evaluateJavascript call in the share link. DOM storage is
        // what WebStorage.deleteAllData clears on logout.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.javaScriptCanOpenWindowsAutomatically= true
        webView?.settings?.domStorageEnabled = true

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView's own state goes into the same bundle as the two keys below.
        webView?.saveState(outState)
        outState.putString("mainUrl", mainUrl)
        outState.putBoolean("hasConsent", hasConsent)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Cancels coroutines started by handleAppLink and handleLogout, since their scopes share
        // this job. A pending delayed reload therefore never touches a destroyed view.
        coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every login state change. The storage wipe happens only for null, but the reload
        // check below runs for logged-in values too.
        viewModel?.loggedState?.observe(viewLifecycleOwner) { logged ->
            // clear cache on logout
            if (logged == null)
                WebStorage.getInstance().deleteAllData()
            viewModel?.let { vm ->
                if (vm.getConnectionStatusAsFlowUC.networkConnectivity.getConnectivityState() == ConnectionStatus.IdleState)
                    viewModel?.viewModelScope?.launch { webView?.reload() }
            }
        }
    }
    // endregion LIFECYCLE

    // region UIEVENTS
    override suspend fun handleUiEvent(event: BaseViewModel.UiEvent) {
        when (event) {
            is BaseViewModel.UiEvent.LoginSubmit -> {
                // Hides the spinner that the "login" link showed before starting login2.
                progressIndicator?.visibility = View.GONE
            }
            else -> { }
        }

        super.handleUiEvent(event)
    }
    // endregion UIEVENTS

    // region HOOKS
    /** The view model whose UI events [collectUiEvents] hands on. */
    abstract fun createViewModel(): BaseViewModel?

    abstract fun bindBinding(binding: B)

    override fun setupViews(binding: B) = bindBinding(binding)

    /** Hands each UI event of [createViewModel] to handleUiEvent until the calling scope ends. */
    suspend fun collectUiEvents() {
        // Suspends for as long as the caller's scope lives. If createViewModel or its actionFlow
        // is null, it returns at once and nothing is collected.
        createViewModel()?.actionFlow?.collect { handleUiEvent(it) }
    }
    // endregion HOOKS

    private fun handleAppLink(uri: Uri) {
        // Looks up the link off the main thread, then switches back to Main to navigate. If the
        // use case returns nothing, has no jumpOneItem, or resolveUri gives null, the click is
        // consumed and nothing happens.
        CoroutineScope(coroutineContext).launch(Dispatchers.IO) {
            uri.scheme
            handleDJAppLinksUC(
                uri.authority ?: "",
                uri.pathSegments,
                uri.path ?: ""
            )?.jumpOneItem?.let { item ->
                item.resolveUri()?.let { link ->
                    withContext(Dispatchers.Main) {
                        navigateDeepLink(link.first)
                    }
                }
            }
        }
    }

    private fun handleLogout() {
        // reload the page once the logout has gone through
        CoroutineScope(coroutineContext).launch(Dispatchers.Main) {
            // Waits one second before reloading; the wait is cancelled with the view.
            delay(1000L)
            webView?.reload()
        }
    }

    // region WebClient
    inner class WebClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // Any page other than mainUrl gets a back arrow. The arrow loads mainUrl directly
            // instead of stepping back through the WebView history, and the title margin switches
            // to the back-arrow variant.
            if (url != mainUrl) {
                toolbar2?.setNavigationIcon(R.drawable.vic_arrow_back)
                toolbar2?.setNavigationOnClickListener {
                    mainUrl?.let { webView?.loadUrl(it) }
                }
                val titleMargin = R.dimen.toolbar_title_margin_start_back.getDimensionPixelSize()
                toolbar?.setTitleMargin(titleMargin, 0, 0, 0)
            }else {
                toolbar2?.setNavigationIcon(null)
                val titleMargin = R.dimen.toolbar_title_margin_start.getDimensionPixelSize()
                toolbar?.setTitleMargin(titleMargin, 0, 0, 0)
            }

            // Hides the spinner at each page start, including one shown by a login or logout link.
            progressIndicator?.visibility = View.GONE
        }

        /**
         * Add header to request.
         */
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            request?.requestHeaders?.put("gd-facet-webview", "true")
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Set link clicks handler.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {

            Timber.tag("BaseWebViewFragment")
            Timber.d(request?.url.toString())
            // Returning true keeps the WebView from loading the URL; false or the super result
            // lets it load in place.
            val uri = request?.url ?: return super.shouldOverrideUrlLoading(view, request)

            //"dsh://play/audio<...>/<id>" -> podcast episode
            //"dsh://play/webradio<...>/<id>" -> webradio
            //"dsh://play/onair<...>" -> on air radio in the big player
            //"dsh://open/logout" -> esegue logout
            if(uri.scheme == "dsh") {
                uri.authority?.let { domain ->
                    when(domain) {
                        "play" -> {
                            uri.pathSegments.getOrNull(0)?.let { type ->
                                when {
                                    // The checks use startsWith, so a suffix after the type name
                                    // does not change the match.
                                    type.startsWith("audio") -> {
                                        playContent(ContentType.PODCAST_EPISODE, uri.pathSegments.getOrNull(1))
                                        return true
                                    }
                                    type.startsWith("webradio") -> {
                                        playContent(ContentType.WEB_RADIO, uri.pathSegments.getOrNull(1))
                                        return true
                                    }
                                    type.startsWith("onair") -> {
                                        playContent(ContentType.ON_AIR_RADIO, null)
                                        return true
                                    }
                                    else -> {
                                        return false
                                    }
                                }
                            }
                        }
                        "open" -> {
                            uri.pathSegments.getOrNull(0)?.let { page ->
                                when (page) {
                                    "share" -> {
                                        // Reads the text of the first element with that class in
                                        // the page and shares it through the system chooser. The
                                        // method returns true at once; the chooser opens later
                                        // from the callback.
                                        view?.evaluateJavascript(
                                            "document.getElementsByClassName('discussion-detail-title')[0].textContent"
                                        ) { text ->
                                            val shareIntent: Intent = Intent().apply {
                                                action = Intent.ACTION_SEND
                                                type = "text/plain"
                                                putExtra(
                                                    Intent.EXTRA_TEXT,
                                                    text +
                                                            "\n\nPuoi controllare e replicare questo e altri commenti sulla app: " +
                                                            "https://play.google.com/store/apps/details?id=com.example.station"
                                                )
                                            }
                                            val chooserIntent: Intent =
                                                Intent.createChooser(shareIntent, null)
                                            startActivity(chooserIntent)
                                        }
                                        return true
                                    }
                                    "logout" -> {
                                        progressIndicator?.visibility = View.VISIBLE
                                        // The spinner stays visible until the next page start,
                                        // which comes from the delayed reload in handleLogout.
                                        viewModel?.sendLogout()

                                        // reload page
                                        handleLogout()

                                        return true
                                    }
                                    "register" -> {
                                        viewModel?.register(requireContext())
                                        return true
                                    }
                                    "login" -> {
                                        progressIndicator?.visibility = View.VISIBLE

                                        viewModel?.login2(requireContext())
                                        return true
                                    }
                                    else -> {
                                        // Unknown "open" pages are swallowed without any action.
                                        return true
                                    }
                                }
                            }
                            // Reached when an "open" link has no path segment; it is also
                            // consumed.
                            return true
                        }
                        "reload" -> {
                            view?.reload()
                            return true
                        }
                        "search" -> {
                            return true
                        }
                    }
                }
            }

            //Whatsapp deeplink
            if(uri.authority == "wa.me") {
                // Example: a link with path "/123" gives phone "123".
                val phone = uri.pathSegments[0] // pathSegments drops the starting "/"
                val url = "https://api.whatsapp.com/send?phone=$phone"
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // the intent is only started when the app is installed. Both branches consume
                    // the click.
                    requireContext().packageManager.getPackageInfo("com.whatsapp", 1)
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                    return true
                } catch (e: PackageManager.NameNotFoundException) {
                    Toast.makeText(this@BaseWebViewFragment.requireActivity(), R.string.whatsapp_is_not_installed, Toast.LENGTH_SHORT)
                        .show()
                    e.printStackTrace()
                    return true
                }
            }

            //Other links
            if(!isOwnSiteHost(uri.host)) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    // The error is only logged, and the click is still consumed by the final
                    // return true.
                    Timber.e(e)
                }
            }
            else {
                //Own site links
                when (uri.pathSegments.getOrNull(0)) {
                    "webradio", "podcast", "programmi", "on-air" -> {
                        // Only these first path segments are turned into in-app screens; other
                        // own-site paths load in the WebView.
                        handleAppLink(uri)
                        return true
                    }
                    "search" -> {
                        val idName = uri.getQueryParameter("keyword")
                        if(idName != null) {
                            // Without a keyword the click is consumed and nothing opens.
                            val searchUri = R.string.search_deep_link.getFormattedString(idName).toUri()
                            navigateDeepLink(searchUri)
                        }
                        return true
                    }
                    else -> {
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }

            return true
        }

        private fun isOwnSiteHost(host: String?): Boolean {
            // The match ignores case. A null host is never treated as the own site, so its link
            // goes to the external-viewer branch.
            val name = host?.lowercase() ?: return false
            // Accepts the base domain itself or any subdomain of it. The dot in the suffix check
            // keeps a longer label that merely ends in the same letters from matching.
            return name == "station.example" || name.endsWith(".station.example")
        }

        private fun playContent(contentType: ContentType, itemID: String?) {
            // On-air content opens the big player with playOnAir set and ignores itemID; every
            // other type is handed to the view model with its id.
            if (contentType == ContentType.ON_AIR_RADIO)
                navigateSafe(
                    MobileNavigationDirections.actionGlobalBigPlayer().setPlayOnAir(true)
                )
            else
                viewModel?.playContent(contentType, itemID)
        }

    }
    // endregion WebClient

}
