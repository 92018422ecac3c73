/*
 * Base view model that gives screens shared services, user and connectivity state, a one-shot UI
 * event stream and playback helpers. The init block starts two collectors on Main: one copies the
 * user setup state into userState, the other sets loggedState from connectivity and stops for good
 * once IdleState arrives. Login and register flows go through handleFlowEvents, which turns
 * emissions and outcomes into UiEvents sent through sendActionToChannel to actionFlow. Subclasses
 * supply getAuthProvider; without an override, register and login2 do nothing.
 */
package base.viewmodel

import app.usecase.account.UserAuthHolder
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.Auth
import app.connectivity.ConnectivityGuard
import app.content.PlayableItem
import app.crashreport2.CrashReportUCFactory
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger as Logger2
import app.navigation.PageCode
import data.result.ResultState as ConnectionStatus
import player.MediaPlayerServiceConnection
import usecases.PremiumObserverUseCase
import app.auth.model.UserAuth

abstract class BaseViewModel : ViewModel() {
    /**
     * The init collectors read these fields only when their coroutines run after dispatch on Main,
     * so injection has to finish before then.
     */
    @Inject lateinit var mpsc: MediaPlayerServiceConnection
    @Inject lateinit var accountUseCase: PremiumObserverUseCase
    @Inject lateinit var getConnectionStatusAsFlowUC: ConnectivityGuard
    @Inject lateinit var reportNonFatalErrorUC: CrashReportUCFactory
    @Inject lateinit var getCurrentUserUC: UserAuthHolder

    private val _userState = MutableLiveData<UserAuth?>(null)
    val userState: LiveData<UserAuth?> = _userState

    /**
     * receiveAsFlow hands each event to one collector only. Events sent while nothing collects
     * wait in the buffer, and a full buffer suspends only the coroutine doing the send.
     */
    private val actionChannel = Channel<UiEvent>(Channel.BUFFERED)
    val actionFlow = actionChannel.receiveAsFlow()

    /**
     * Holds no value until the first connectivity status arrives.
     */
    private val _loggedState = MutableLiveData<Boolean>()
    val loggedState: LiveData<Boolean> = _loggedState

    init {
        viewModelScope.launch(Dispatchers.Main) {
            // distinctUntilChanged drops repeated equal states, so observers of userState only see
            // changes.
            getCurrentUserUC.userAuthRepository.observeSetupState().distinctUntilChanged().collectLatest { userAuth ->
                _userState.value = userAuth
            }
        }
        viewModelScope.launch(Dispatchers.Main) {
            // Every status other than IdleState counts as logged in. After IdleState, onLoggedOut
            // runs before loggedState turns false, and loggedState is never updated again.
            getConnectionStatusAsFlowUC.networkConnectivity.observeConnectivity().distinctUntilChanged().collect { status ->
                if (status == ConnectionStatus.IdleState) {
                    onLoggedOut()
                    _loggedState.value = false
                    // stops observing the connection status
                    cancel()
                } else { _loggedState.value = true }
            }
        }
    }

    open fun onLoggedOut(){}

    // Screens whose view model loads on demand start it here (from the fragment or from init).
    open fun initVM() {}
    open fun getAuthProvider(): Auth<Context>? = null
    /**
     * Sends eventSubmit once per emitted value, then eventSuccess on normal completion. For
     * example, a flow emitting two values gives Submit, Submit, Success. Cancellation maps to
     * eventCancel and any other exception to eventError.
     */
    fun handleFlowEvents(
        flow: Flow<*>,
        eventSuccess: UiEvent,
        eventSubmit: UiEvent,
        eventError: UiEvent,
        eventCancel: UiEvent.CancelEvent
    ) {
        viewModelScope.launch {
            try {
                flow.collect { sendActionToChannel(eventSubmit) }
                sendActionToChannel(eventSuccess)
            } catch (e: CancellationException) {
                sendActionToChannel(eventCancel)
            } catch (e: Exception) {
                sendActionToChannel(eventError)
            }
        }
    }
    /**
     * The logged-in check runs before the provider is asked to register, and a null provider makes
     * the call a no-op.
     */
    fun register(context: Context) {
        if(getAuthProvider()?.isLoggedIn() == true) { Logger2.tag("BaseViewModel").w("Invoked register but already logged! -> go to account section"); return }
        getAuthProvider()?.let {
            val loginFlow = it.register(context)
            handleFlowEvents(loginFlow, UiEvent.RegisterSuccess(), UiEvent.RegisterSubmit(), UiEvent.RegisterError(), UiEvent.CancelEvent())
        }
    }

    /**
     * Same as register, but the logged-in check runs on the provider already fetched.
     */
    fun login2(context: Context) {
        getAuthProvider()?.let {
            if(it.isLoggedIn()) { Logger2.tag("BaseViewModel").w("Invoked login but already logged! -> go to account section"); return }
            val loginFlow = it.login(context)
            handleFlowEvents(loginFlow, UiEvent.LoginSuccess(), UiEvent.LoginSubmit(), UiEvent.LoginError(), UiEvent.CancelEvent())
        }
    }

    /**
     * Each event is sent from its own coroutine, so callers never suspend even when the buffer is
     * full.
     */
    fun sendActionToChannel(action: UiEvent) {
        viewModelScope.launch { actionChannel.send(action) }
    }
    /**
     * A null item is ignored. Without playable content, the screen gets PlayCatalogError and a
     * non-fatal error is reported.
     */
    fun playCatalog(item: AudioContent?, adScreen: PageCode) {
        viewModelScope.launch(Dispatchers.IO) {
            if (item == null) return@launch
            val hasPlayableContent = item.hasPlayableContent()
            if (hasPlayableContent) {
                // Failures in playContent are logged and turned into PlayCatalogError instead of
                // reaching the scope.
                val handler = CoroutineExceptionHandler { _, exception ->
                    Logger2.e(exception, "Error with PlayCatalog")
                    sendActionToChannel(UiEvent.PlayCatalogError())
                }
                viewModelScope.launch(handler) {
                    mpsc.playContent(listOf(item), item, adScreen)
                }
            } else {
                sendActionToChannel(UiEvent.PlayCatalogError())
                reportNonFatalErrorUC.crashReportRepository.onError(Exception("No playable content: url not available"))
            }
        }
    }

    /**
     * Only toggles the player between play and pause.
     */
    fun flushMpsc() {
        mpsc.togglePlayPause()
    }

    /**
     * Most events are plain classes, so two instances never compare equal; LoginBindError and
     * ScreenNameEvent compare by value.
     */
    sealed class UiEvent {
        class NavigateBack : UiEvent()
        class ShowMessage : UiEvent()
        class RetryEvent : UiEvent()
        class HideLoading : UiEvent()
        class DismissDialog : UiEvent()
        class ShowLoading : UiEvent()
        class CancelEvent : UiEvent()
        class LoginSuccess : UiEvent()
        class LoginSubmit : UiEvent()
        class LoginError : UiEvent()
        class RegisterSuccess : UiEvent()
        class RegisterSubmit : UiEvent()
        class RegisterError : UiEvent()
        // default is a string resource id
        data class LoginBindError(@StringRes val msgRes: Int = 2132017553) : UiEvent()
        class PlayCatalogError : UiEvent()
        data class ScreenNameEvent(val item: PlayableItem, val date: String?) : UiEvent()
    }
}
