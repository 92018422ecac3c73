/*
 * Turns each state of an authentication flow into a UI event sent through the view model's
 * channel. collectAuthFlow suspends while an inner collector maps every emitted state onto one of
 * the events given to the constructor.
 */
package base.viewmodel

import app.auth.model.AuthException
import auth.Auth
import it.garsatix.radiodeejay.R
import logging.Logger as Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class AuthFlowCoroutine(private val authFlow: Flow<Auth.AuthState>,
                        private val viewModel: BaseViewModel,
                        private val emptyEvent: BaseViewModel.UiEvent,
                        private val cancelledEvent: BaseViewModel.UiEvent,
                        private val errorEvent: BaseViewModel.UiEvent,
                        private val readyEvent: BaseViewModel.UiEvent.CancelEvent) {


    /**
     * Suspends until authFlow completes. The empty catch drops any upstream exception, so a
     * failing flow ends collection without sending an event.
     */
    suspend fun collectAuthFlow() {
        authFlow.catch { }.collect(AuthStateCollector())
    }


    private inner class AuthStateCollector : FlowCollector<Auth.AuthState> {

        override suspend fun emit(value: Auth.AuthState) {
            Logger2.tag("BaseViewModel")
            Logger2.log("from auth flow: $value")
            when {
                value == Auth.AuthState.Unknown -> viewModel.sendActionToChannel(emptyEvent)
                value == Auth.AuthState.Cancelled -> viewModel.sendActionToChannel(cancelledEvent)
                value == Auth.AuthState.Pending -> viewModel.sendActionToChannel(BaseViewModel.UiEvent.RetryEvent())
                // A bad id or password and a missing field map to null, so nothing is sent. Too
                // many binds sends a LoginBindError with its own string, and any other exception
                // sends errorEvent.
                value is Auth.AuthState.Error -> {
                    when (value.exception) {
                        is AuthException.InvalidLoginIdOrPassword -> null
                        is AuthException.MissingRequiredField -> null
                        is AuthException.TooManyBinds -> BaseViewModel.UiEvent.LoginBindError(R.string.virtual__error__too_many_binds)
                        else -> errorEvent
                    }?.let { viewModel.sendActionToChannel(it) }
                }
                // Empty and Ready both send readyEvent.
                value == Auth.AuthState.Empty || value == Auth.AuthState.Ready -> viewModel.sendActionToChannel(readyEvent)
            }
        }
    }


}
