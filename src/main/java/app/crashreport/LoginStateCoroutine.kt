/*
 * Streams sign-in state into Crashlytics. invokeSuspend collects the flow with
 * LoginStateCollector, which writes true or false under IS_USER_LOGGED for every emitted user.
 */
package app.crashreport

import app.auth.model.UserAuth
import app.util.isNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginStateCoroutine(
    private val flow: Flow<UserAuth?>,
    private val source: CrashlyticsDataSource
) {
    suspend fun invokeSuspend() {
        // collect suspends until the flow completes.
        flow.collect(LoginStateCollector(source))
    }

    class LoginStateCollector(
        private val source: CrashlyticsDataSource
    ) : FlowCollector<UserAuth?> {
        override suspend fun emit(value: UserAuth?) {
            // A null user counts as signed out.
            val isLoggedIn: Boolean = value.isNotNull()
            source.crashlytics.setCustomKey(
                "IS_USER_LOGGED",
                isLoggedIn.toString()
            )
        }
    }
}
