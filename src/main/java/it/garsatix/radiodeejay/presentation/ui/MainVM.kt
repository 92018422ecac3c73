/*
 * Main screen ViewModel that binds the player connection and starts its background collectors as
 * soon as it is built. It watches the loading state and playback state, sends login changes to
 * tracking, registers the messaging token and turns connectivity into the loading flag. Events go
 * into a buffered channel and come out through eventFlow. On clearing it saves the resume point,
 * then releases the player controller.
 */
package it.garsatix.radiodeejay.presentation.ui

import app.usecase.account.UserAuthHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity.ConnectivityGuard
import app.playback.contract.PlayerServiceHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import data.result.ResultState
import kotlinx.coroutines.launch
import logging.Logger
import androidx.media3.session.MediaController as PlayerController
import app.messaging.MessagingManager
import observable.ObservableValue
import player.MediaPlayerServiceConnection
import tracking.TrackingForwarder as TrackUser
import app.tracking2.LoginParams

class MainVM(
    @JvmField val mpsc: MediaPlayerServiceConnection,
    @JvmField val consentUC: PlayerServiceHost,
    @JvmField val firebaseMessagingManager: MessagingManager,
    @JvmField val getConnectionStatusAsFlowUC: ConnectivityGuard,
    @JvmField val currentUserUC: UserAuthHolder,
    @JvmField val trackUser: TrackUser
) : ViewModel() {

    sealed class UiEvent {
        object Empty : UiEvent()
    }

    @JvmField
    val loadingFlag = ObservableValue(false)

    @JvmField
    val isLoading = MutableLiveData(false)

    @JvmField
    val isLoadingLive = isLoading

    @JvmField
    val isSplashVisible = MutableLiveData(true)

    /**
     * With a buffered channel, sending suspends only when the buffer is full, and receiveAsFlow
     * hands each event to just one collector.
     */
    @JvmField
    val eventChannel = Channel<UiEvent>(Channel.BUFFERED)

    @JvmField
    val eventFlow = eventChannel.receiveAsFlow()

    init {
        mpsc.init()
        viewModelScope.launch(Dispatchers.IO) {
            app.main.coroutines.LoadingStateJob(this@MainVM)
        }
        // The mini player shows from the first playback state on; the job then ends its own scope.
        viewModelScope.launch { app.main.coroutines.PlaybackObserverJob(this@MainVM, this) }
        viewModelScope.launch {
            currentUserUC.userAuthRepository.observeSetupState().collect {
                // A null setup state is tracked as null login params.
                trackUser.track(it?.let { user -> LoginParams(user.gigyaId) })
            }
        }
        viewModelScope.launch {
            firebaseMessagingManager.registerToken()
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Only ResultState.IdleState counts as connected, so any other state sets isLoading to
            // true; postValue is used because this collector runs off the main thread.
            getConnectionStatusAsFlowUC.networkConnectivity.observeConnectivity().map { it == ResultState.IdleState }.collect { connected ->
                isLoading.postValue(!connected)
            }
        }
    }

    /** The back-office login finished in the hidden web view: the web screens reload on this event. */
    fun reloadWebView() {
        viewModelScope.launch { SendActionToChannelCoroutine(this@MainVM, UiEvent.Empty).run() }
    }

    override fun onCleared() {
        // Content, position and duration are read first because they come from the controller that
        // is released and reset below.
        val content = mpsc.currentContent
        val position = mpsc.controller?.currentPosition
        val duration = mpsc.controller?.duration
        mpsc.saveResumeContent(content, position, duration)
        // Passing null drops every pending callback and message on the handler.
        mpsc.mainHandler.removeCallbacksAndMessages(null)
        // A failure while releasing the controller is logged, and reset still runs afterwards.
        try {
            mpsc.controllerFuture?.let { PlayerController.releaseFuture(it) }
        } catch (e: Exception) {
            Logger.tag("MediaPlayerServiceConnection")
            Logger.error(e)
        }
        mpsc.reset()
    }
}
