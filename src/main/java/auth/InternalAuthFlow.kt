package auth

import android.content.Context
import com.gigya.android.sdk.account.models.GigyaAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.auth.model.AuthException
import app.nss.events.ConsentScreenEvents
import app.nss.events.LoggingScreenEvents
import app.nss.events.LoginEvents
import app.tracking2.LoginParams

/**
 * Producer block whose receiver is the channel of Auth.AuthState values. Everything sent here goes
 * to the collector, and the block stays suspended in awaitClose until the channel closes or is
 * cancelled.
 */
class InternalAuthFlow(
    private val authImpl: AuthImpl,
    private val flowState: AuthImpl.AuthMode,
    private val context: Context,
    private val authParams: Ref.BooleanRef,
) : suspend (ProducerScope<Auth.AuthState>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Auth.AuthState>) {
        val resultFlow = scope

        // Step 1 — Failure callback: wraps AuthException into an AuthState.Error and sends it downstream.
        //          InvalidAccount is neither sent nor closes the flow; MissingRequiredField and
        //          InvalidLoginIdOrPassword are sent and keep the flow open; all other errors close it.
        val onFailure = AuthExceptionHandler(resultFlow)

        // Watch the NSS loading flow while this producer is active.
        resultFlow.launch {
            // Launched in the producer's scope, so this collection is cancelled when the producer
            // finishes.
            NssLoginCollector(authImpl, authParams).collect(resultFlow)
        }

        // Step 2 — Post-auth success handler: emits Ready and binds the device to the profile.
        //          On success it emits Unknown and closes the flow; on failure it logs out and
        //          reports the error through the AuthExceptionHandler.
        val onSuccess = SuspendSuccessHandler(flowState, resultFlow, authImpl, onFailure)

        // Step 3 — NSS screen completion callback: receives the logged-in account and the screenId
        //          of the finished screen. Clears the authParams flag, tracks the registration for the
        //          "account-update" screen, then launches the post-auth work.
        val onScreenFinished = NssScreenListener(authParams, authImpl, onSuccess, onFailure)

        // Step 4 — Fallback: sends AuthState.Cancelled without closing the flow.
        val onCancel = AuthErrorFallback(resultFlow)

        // INIT: If no NSS builder is available, report Pending and close the channel.
        if (authImpl.nssBuilder.value == null) {
            // Execution continues after this close. With a null builder the ?. chain below shows
            // nothing, and awaitClose returns at once because the channel is already closed.
            resultFlow.trySendBlocking(Auth.AuthState.Pending)
            resultFlow.close()
        }

        // INIT: The NSS screenId of the requested AuthMode.
        val screenId = flowState.screenId

        // Step 5 — Reentrancy guard: Prevent concurrent NSS screen loads. Blocks new loads for 3 seconds.
        //          Resets initialized flag after delay to allow retries.
        if (!authImpl.initialized) {
            // The flag is set before showing. A second invocation inside the window skips the show
            // but still waits in awaitClose. The flag is cleared by whichever comes first, screen
            // dismissal or the 3-second reset.
            authImpl.initialized = true

            // Launch timeout reset on a separate coroutine to avoid blocking current flow.
            CoroutineScope(Dispatchers.Default).launch {
                NssLoadDelayReset(authImpl).run()
            }

            try {
                // Build and show the NSS screen.
                authImpl.nssBuilder.value
                    ?.initialRoute(screenId)
                    ?.eventsFor(
                        screenId, LoggingScreenEvents(
                            screenId = screenId,
                            // Resets the reentrancy guard
                            onScreenDidLoad = { authImpl.initialized = false },
                            onSubmit = onCancel
                        )
                    )
                    ?.eventsFor(
                        "account-update", ConsentScreenEvents()
                    )?.events(
                        LoginEvents(
                            onError = onFailure, onSuccess = onScreenFinished
                        )
                    )?.show(context)
            } catch (ex: Exception) {
                // Build or show failures send nothing and do not close the channel. The flow then
                // stays open until the collector cancels.
                timber.log.Timber.tag("AuthRepo")
                timber.log.Timber.e("Nss error: $ex")
            }
        }

        timber.log.Timber.d("#1 ($screenId)")

        // Step 6 — Wait until the caller stops collecting, then log.
        resultFlow.awaitClose(AwaitCloseLogger(flowState))
    }

    class NssLoginCollector(
        private val authImpl: AuthImpl,
        private val authParams: Ref.BooleanRef,
    ) {

        /**
         * Collects the NSS loading flow of the auth session and, when it emits `true` while
         * `authParams` is still set, sends `AuthState.Empty` and closes the producer.
         */
        suspend fun collect(scope: ProducerScope<Auth.AuthState>) {
            val resultFlow = scope

            // Suspends for as long as loadNssFlow keeps emitting.
            authImpl.authSession.loadNssFlow.collect(NssStateCollector(authParams, resultFlow))
        }

        class NssStateCollector(
            private val authParams: Ref.BooleanRef, private val resultFlow: ProducerScope<Auth.AuthState>,
        ) : FlowCollector<Boolean> {

            /**
             * Called for every value emitted by the NSS loading flow.
             *
             * @param value The [Boolean] value emitted.
             */
            override suspend fun emit(value: Boolean) {
                // authParams is shared with NssScreenListener, which clears it once a screen
                // finishes. After that, a true value no longer ends the flow with Empty.
                if (value && authParams.element) {
                    resultFlow.trySendBlocking(Auth.AuthState.Empty)
                    resultFlow.close() // Closes the producer
                }
            }
        }
    }

    class AwaitCloseLogger(
        private val flowState: AuthImpl.AuthMode,
    ) : () -> Unit {

        /**
         * Logs that the producer's awaitClose has completed.
         */
        override fun invoke() {
            timber.log.Timber.d("(${flowState.screenId}) awaitClose done!")
        }

    }

    class NssScreenListener(
        private val authParams: Ref.BooleanRef,
        private val authImpl: AuthImpl,
        private val successHandler: SuspendSuccessHandler,
        private val exceptionHandler: AuthExceptionHandler,
    ) : (GigyaAccount, String) -> Unit {

        override fun invoke(gigyaAccount: GigyaAccount, screenId: String) {
            timber.log.Timber.d("#2 ($screenId)")
            // Cleared before post-auth work starts, so a later loading signal cannot close the
            // channel with Empty before Ready is sent.
            authParams.element = false

            // Track the registration when the account-update screen finished
            if (screenId == "account-update") {
                authImpl.trackRegisterUC.tracker.trackRegistration()
            }

            // Runs in authImpl's scope, not in resultFlow's.
            authImpl.launch { PostAuthCoroutine(authImpl, gigyaAccount, successHandler, exceptionHandler).run() }
        }
    }

    class AuthExceptionHandler(
        private val resultFlow: ProducerScope<Auth.AuthState>,
    ) : (AuthException) -> Unit {

        /**
         * InvalidAccount sends nothing and keeps the channel open. MissingRequiredField and
         * InvalidLoginIdOrPassword send Error and keep it open. Every other type sends Error and
         * closes.
         */
        override fun invoke(authException: AuthException) {
            // InvalidAccount errors are neither reported nor close the flow
            val isFinished = authException is AuthException.InvalidAccount

            // Send the error state downstream.
            if (!isFinished) resultFlow.trySendBlocking(Auth.AuthState.Error(exception = authException))

            // Close the flow unless the error is MissingRequiredField, InvalidLoginIdOrPassword or InvalidAccount.
            val shouldClose =
                !(authException is AuthException.MissingRequiredField || authException is AuthException.InvalidLoginIdOrPassword) && !isFinished
            if (shouldClose) resultFlow.close()
        }
    }

    class AuthErrorFallback(
        private val resultFlow: ProducerScope<Auth.AuthState>,
    ) : () -> Unit {

        override fun invoke() {
            // Notify the caller that the screen was cancelled.
            resultFlow.trySendBlocking(Auth.AuthState.Cancelled)
        }
    }

    class SuspendSuccessHandler(
        private val authMode: AuthImpl.AuthMode,
        private val resultFlow: ProducerScope<Auth.AuthState>,
        private val authImpl: AuthImpl,
        private val exceptionHandler: AuthExceptionHandler,
    ) : suspend (String) -> Unit {

        override suspend fun invoke(uid: String) {
            timber.log.Timber.d("#3 (${authMode.screenId})")

            // Notify the caller that the NSS login completed; stop if the channel rejects it.
            if (resultFlow.trySendBlocking(Auth.AuthState.Ready).isFailure) return

            // Bind the device to the profile on the IO dispatcher.
            val bindResult = withContext(Dispatchers.IO) {
                authImpl.bindDevice2ProfileUC(uid)
            }

            if (bindResult.isSuccess) {
                // Binding successful.
                resultFlow.trySendBlocking(Auth.AuthState.Unknown)

                // Runs after Unknown is sent and before close, so login registration and tracking
                // both happen before the flow completes.
                authImpl.firebaseMessagingManager.registerToken()

                authImpl.trackUserUC.track(LoginParams(uid))

                // All good -> close the flow to finish the auth operation.
                resultFlow.close()
            } else {
                // Logout completes before the error is reported, so the collector never sees the
                // error while the session is still logged in.
                authImpl.logout()

                // Binding failed -> map the error to an AuthException and propagate it upstream.
                val exception = when (bindResult.state.ordinal) {
                    0 -> throw IllegalArgumentException(
                        "When result.isSuccess is false you must provide a proper error state"
                    )

                    // The max number of device binds has been reached for this account.
                    1 -> AuthException.TooManyBinds(null, "TOO_MANY_BINDS")

                    2 -> AuthException.Generic(
                        message = "Error while bindDevice2ProfileUC",
                        code = Int.MIN_VALUE
                    )

                    else -> throw NoWhenBranchMatchedException()
                }

                // Send the error state and maybe close.
                exceptionHandler.invoke(exception)
            }
        }
    }
}
