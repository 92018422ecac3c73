/*
 * Runs the app's main screen. It inflates the data-bound layout, ties the bottom navigation to the
 * nav host controller, and sets up a WebView whose client reacts to "dsh" scheme links. Intents
 * from creation, from onNewIntent and from push notification clicks (rebuilt as intents) all go
 * through handleIntent, which picks a coroutine by the "notification_type" extra; any intent data
 * is passed separately to CheckAppLinkSuspend. The activity's own IO scope, cancelled in
 * onDestroy, runs this intent work, while a lifecycle-scoped collector of the user's auth state
 * runs back-office login or logout on the main thread.
 */
package it.garsatix.radiodeejay.presentation.ui

import app.usecase.account.UserAuthHolder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.databinding.Observable
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import applinks.HandleAppLinksUCImpl
import app.audio.usecase.GetAudioByIdUCImpl
import auth.Auth
import app.auth.usecase.GenerateLogin4BackOfficeUrlUseCase
import app.auth.usecase.GenerateLogout4BackOfficeUrlUseCase
import base.BaseActivity
import app.main.coroutines.AskConsentJob
import app.main.coroutines.LoginBackOfficeCoroutine
import app.main.coroutines.LogoutBackOfficeCoroutine
import app.main.coroutines.MainActivityCallbackAdapter
import app.main.coroutines.ViewClickDispatcher
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import app.playback.contract.PlayerServiceHost
import app.databinding.MainBinding
import helpers.LongHashHelper
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity
import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import logging.Logger as Logger2
import app.onesignal.OneSignalManager
import app.search.impl.SearchByUrlUCImpl
import app.setup.impl.whenReadyCollector
import it.garsatix.radiodeejay.presentation.DJApplication
import session.isLogged
import tracking.NavTracker
import app.ui.base.BaseWebViewFragment

class MainActivity : BaseActivity(), CoroutineScope {
    /**
     * Every launch made through coroutineContext starts on the IO dispatcher as a child of this
     * one Job, so cancelling the Job in onDestroy ends all such work together.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    lateinit var binding: MainBinding

    @Inject
    lateinit var oneSignalManager: OneSignalManager

    @Inject
    lateinit var auth: Auth<Context>

    @Inject
    lateinit var handleDJAppLinksUC: HandleAppLinksUCImpl

    @Inject
    lateinit var navTracker: NavTracker

    @Inject
    lateinit var configManager: GenerateLogin4BackOfficeUrlUseCase

    var pendingUrl: String? = null

    @Inject
    lateinit var deepLinkManager: GenerateLogout4BackOfficeUrlUseCase

    @Inject
    lateinit var getAudioByIdUC: GetAudioByIdUCImpl

    /**
     * handleIntent only ever sets this to true, and only when the push marker extra is present.
     */
    var fromPush: Boolean = false

    @Inject
    lateinit var getCurrentUserUC: UserAuthHolder

    @Inject
    lateinit var searchByUrlUC: SearchByUrlUCImpl

    /**
     * Read only by setConsentCookie, where the result of isPlaying() picks which consent cookie
     * value is written.
     */
    @Inject
    lateinit var hasConsentUC: PlayerServiceHost

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started; the result callback is empty, so the grant outcome is not acted on
     * here.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    override val rootView: View get() = binding.root

    override lateinit var navController: NavController

    val viewModel: MainVM by viewModels()

    /**
     * Only the first child fragment of the bottom nav host decides. On the radio screen the task
     * is sent to the background instead of finishing, on a web view screen back steps through the
     * WebView history (nothing happens if its webView is null), and otherwise the default
     * behaviour applies.
     */
    override fun onBackPressed() {
        val fragments =
            binding.bottomFragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments
        val firstFragment = fragments.get(0)
        if (firstFragment is RadioFragment) {
            moveTaskToBack(true);
        } else if (firstFragment is BaseWebViewFragment<*, *>) {
            firstFragment.webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this@MainActivity.binding =
            MainBinding.inflate(this@MainActivity.layoutInflater)
        this@MainActivity.binding.vm = viewModel

        // Launched in the view model's scope, so it is tied to the view model's lifetime rather
        // than to this activity's Job.
        viewModel.viewModelScope.launch { AskConsentJob(viewModel, this@MainActivity) }
        setContentView(this@MainActivity.binding.root)

        // This lookup must come after setContentView; before it, the fragment is not found and the
        // cast throws.
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_bottom_content_main) as NavHostFragment).findNavController()

        val bottomNavigationView = binding.bottomNav
        bottomNavigationView.setupWithNavController(navController)

        // Content is drawn behind the system bars, so the window insets go to the listener set on
        // the root view.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            this@MainActivity.binding.root,
            LongHashHelper(1)
        )

        // Replaces the whole default user agent, so the page receives only these two tokens.
        binding.webView.settings.userAgentString = "gd-facet-webview gd-app-garsatix-android"
        binding.webView.settings.javaScriptEnabled = true
        val listener = ViewClickDispatcher(this, 0)
        binding.topFragmentContainer.setOnClickListener(listener)

        // Starts the marquee of the message text on the first change, then unregisters itself
        viewModel.loadingFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.topFragmentContainer.findViewById<TextView>(R.id.full_screen_error_message)?.isSelected =
                    true
                viewModel.loadingFlag.removeOnPropertyChangedCallback(this)
            }
        })

        val callbackListener = MainActivityCallbackAdapter(this)
        binding.bottomNav.setOnItemSelectedListener(callbackListener)

        // Extras are handled at once, without waiting for setup, unlike the intent data below.
        handleIntent(intent)
        // The intent data is handled separately from the extras, so one intent can trigger both
        // handleIntent and HandleNotificationSuspend. The link's search maps its results with the
        // brands the app's setup stores, so a link opening the app waits until setup is ready.
        intent.data?.let {
            val app = application as DJApplication
            // A null ready state counts as not ready, because only ready == true is passed on.
            app.initSetupStateUC.start(app) { ready ->
                whenReadyCollector(ready == true) { CheckAppLinkSuspend(this@MainActivity, it) }
            }
        }

        Logger2.tag("ALEX")
        Logger2.log("onCreate MainActivity")

        // Paired with removeClickListener2 in onDestroy, so the listener never outlives this
        // activity.
        oneSignalManager.addClickListener2(notificationListener)

        binding.webView.webViewClient = ReloadWebViewClient(reloadWebView = {
            viewModel.reloadWebView()
        })

        lifecycleScope.launch(Dispatchers.IO) {
            whenStarted {
                // filterNotNull skips unset states, and distinctUntilChanged keeps an equal
                // repeated state from re-running login or logout. collectLatest cancels an
                // unfinished login or logout as soon as a newer state arrives.
                getCurrentUserUC.userAuthRepository.observeSetupState()
                    .filterNotNull()
                    .distinctUntilChanged()
                    .collectLatest { user ->
                        if (user.isLogged()) {
                            withContext(Dispatchers.Main) {
                                LoginBackOfficeCoroutine(this@MainActivity)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                LogoutBackOfficeCoroutine(this@MainActivity)
                            }
                        }
                    }
            }
        }

        // The overlay is shown while isLoading is true (no connection) and hidden while it is false.
        viewModel.isLoading.observe(this) {
            if (it) {
                binding.overlayView.visibility = View.VISIBLE
            } else {
                binding.overlayView.visibility = View.GONE
            }
        }
    }

    /**
     * Android calls onCreateView for each view it inflates, so this check repeats. It applies only
     * on Android 13 and later, where POST_NOTIFICATIONS is a runtime permission. When a rationale
     * should be shown, no request is made.
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    // Permesso già concesso
                }

                shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS) -> {
                }

                else -> {
                    // Richiedi il permesso
                    permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }

        return super.onCreateView(parent, name, context, attrs)
    }

    /**
     * Extras are handled as in onCreate. The link check, though, starts at once on the activity's
     * IO scope instead of waiting for setup to be ready.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.log(intent?.data.toString())
        intent?.let {
            handleIntent(it)
            it.data?.let {
                CoroutineScope(coroutineContext).launch(Dispatchers.IO) {
                    CheckAppLinkSuspend(this@MainActivity, it)
                }
            }
        }
    }

    /**
     * Nothing is launched if the "content-type" extra is missing. A missing "notification_type"
     * maps to the empty string and falls into the else branch, so an intent without it does
     * nothing here. A missing URL or content id becomes the empty string.
     */
    private fun handleIntent(intent: Intent) {
        if (intent.extras?.getString("NOTIFICATION_CAME_FROM_KEY") == "NOTIFICATION_CAME_FROM_PUSH_VALUE") {
            fromPush = true
        }
        Logger2.tag(MainActivity::class.java.simpleName)
        Logger2.log("intent extras: ${intent.extras}")
        when (intent.extras?.getString("notification_type") ?: "") {
            "one_signal" -> {
                val url = intent.extras?.getString("notification_url") ?: ""
                intent.extras?.getString("content-type")
                    ?.let { contentType ->
                        Logger2.tag(MainActivity::class.java.simpleName)
                        Logger2.log("Handling OneSignal push with contentType: $contentType - url: $url")
                        // No dispatcher is given, so this runs on the IO dispatcher from
                        // coroutineContext and is cancelled with the activity's Job.
                        CoroutineScope(coroutineContext).launch {
                            OneSignalNotificationCoroutine(
                                contentType
                                    ?: "", this@MainActivity,
                                url
                            ).run()
                        }
                    }
            }

            "new_episode", "live_starting" -> {
                if (intent.extras?.getString("NOTIFICATION_CAME_FROM_KEY") == "NOTIFICATION_CAME_FROM_PUSH_VALUE") {
                    fromPush = true
                }
                val contentId =
                    intent.extras?.getString("idcontenuto")
                        ?: ""
                intent.extras?.getString("content-type")
                    ?.let { contentType ->
                        CoroutineScope(coroutineContext).launch {
                            // Runs inside the launched coroutine, with the same IO context and
                            // cancellation as the OneSignal branch.
                            HandleNotificationSuspend(
                                contentType,
                                contentId,
                                this@MainActivity
                            )
                        }
                    }
            }

            else -> {}
        }
    }


    /**
     * The field is initialized at construction, before onCreate registers it. The intent it builds
     * is never started; it only carries extras into handleIntent in this activity.
     */
    private val notificationListener = object : INotificationClickListener {
        override fun onClick(event: INotificationClickEvent) {
            Logger2.tag(this@MainActivity::class.java.simpleName)
            Logger2.log("onClickNotification: $event")
            val intent2 = Intent(applicationContext, FirstActivity::class.java).apply {
                putExtra(
                    "NOTIFICATION_CAME_FROM_KEY",
                    "NOTIFICATION_CAME_FROM_PUSH_VALUE"
                )
                putExtra("notification_type", "one_signal")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // With a null default, optString returns null when the key is absent. The extra is
            // then left out, and handleIntent's "one_signal" branch launches nothing.
            event.notification.additionalData?.optString("content-type", null)?.let {
                intent2.putExtra("content-type", it)
            }
            event.notification.launchURL?.let {
                intent2.putExtra("notification_url", it)
            }
            this@MainActivity.handleIntent(intent2)
        }
    }

    override fun onDestroy() {
        // The listener is removed before the Job is cancelled, so no late click can start new work
        // on a cancelled scope. The lifecycleScope collector ends by itself with the lifecycle.
        oneSignalManager.removeClickListener2(notificationListener)
        coroutineContext[Job]?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume while authenticated, so back-office login can run again alongside
        // the run started by the auth-state collector.
        if (auth.isAuthenticated()) {
            CoroutineScope(coroutineContext).launch {
                withContext(Dispatchers.Main) {
                    LoginBackOfficeCoroutine(this@MainActivity)
                }
            }
        }
    }

    /**
     * Being sealed makes the when in selectBottomNavItem exhaustive, so a new object needs a new
     * branch there.
     */
    sealed interface BottomNavItem {
        object RadioItem : BottomNavItem
        object LiveItem : BottomNavItem
        object ProfileItem : BottomNavItem
        object PodcastItem : BottomNavItem
    }

    /**
     * Setting selectedItemId selects the menu item and notifies the item-selected listener, so it
     * follows the same path as a user tap.
     */
    fun selectBottomNavItem(item: BottomNavItem) {
        when (item) {
            is BottomNavItem.RadioItem -> binding.bottomNav.selectedItemId =
                R.id.radioItem

            is BottomNavItem.LiveItem -> binding.bottomNav.selectedItemId =
                R.id.liveItem

            is BottomNavItem.ProfileItem -> binding.bottomNav.selectedItemId =
                R.id.profileItem

            is BottomNavItem.PodcastItem -> binding.bottomNav.selectedItemId =
                R.id.podcastItem
        }
    }

    fun setLoadingVisible(shouldShow: Boolean) {
        if (shouldShow) {
            binding.progressIndicator.visibility = View.VISIBLE
        } else {
            binding.progressIndicator.visibility = View.GONE
        }
    }

    /**
     * Used for the activity's own WebView, set in onCreate.
     */
    class ReloadWebViewClient(private val reloadWebView: () -> Unit) : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // The header is written into the request's header map, and default handling (super)
            // then decides the response.
            request?.apply {
                requestHeaders?.set(
                    "gd-facet-webview",
                    true.toString()
                )
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: WebResourceRequest?): Boolean {
            Logger2.tag(MainActivity::class.java.simpleName)
            Logger2.log(url?.url.toString())

            when (url?.url.toString()) {
                "dsh://logincompleted" -> {
                    Logger2.tag(MainActivity::class.java.simpleName)
                    Logger2.log("WebViewLogin Success")
                    reloadWebView()
                }

                "dsh://logoutcompleted" -> {
                    Logger2.tag(MainActivity::class.java.simpleName)
                    Logger2.log("WebViewLogout Success")

                }

            }
            return url?.url?.scheme == "dsh"
        }
    }

    companion object {
        /**
         * Writes the cookie for the given URL through the process-wide CookieManager. isPlaying()
         * returning true gives "kw_wv_tcfv2=consent", and false gives "kw_wv_tcfv2=noconsent".
         */
        fun setConsentCookie(contextUseCase: MainActivity, url: String) {
            contextUseCase.run {
                if (this.hasConsentUC.isPlaying()) {
                    CookieManager.getInstance().setCookie(url, "kw_wv_tcfv2=consent")
                } else {
                    CookieManager.getInstance().setCookie(url, "kw_wv_tcfv2=noconsent")
                }
            }
        }
    }
}
