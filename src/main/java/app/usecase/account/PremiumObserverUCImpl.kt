/*
 * Maps every UserAuth from the wrapped flow to one Boolean, true only when it is non-null and
 * authenticated. A null user emits false, and repeated values are not filtered.
 */
package app.usecase.account

import app.auth.model.UserAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PremiumObserverUCImpl(
    private val getUser: Flow<UserAuth?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        getUser.collect { auth ->
            val isAuth = auth != null && auth.authenticated
            collector.emit(isAuth)
        }
    }
}
