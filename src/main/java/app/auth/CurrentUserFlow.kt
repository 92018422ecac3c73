/*
 * Adapts a flow of nullable user entities into a flow of nullable UserAuth models. Each collect
 * subscribes to the upstream and wraps the downstream collector in CurrentUserFlowCollector. That
 * wrapper converts every emitted entity, mapping isPremium to authenticated and copying the ids
 * and email, while a null entity is passed on as null.
 */
package app.auth

import app.auth.model.UserAuth
import app.database.entity.UserState.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Upstream flow emits the database entity, [CurrentUserFlow] outputs the domain model.
 */
class CurrentUserFlow(
    private val upstream: Flow<UserEntity?>,
) : Flow<UserAuth?> {

    class CurrentUserFlowCollector(private val collector: FlowCollector<UserAuth?>) :
        FlowCollector<UserEntity?> {
        override suspend fun emit(value: UserEntity?) {
            val userAuth = value?.let {
                UserAuth(
                    authenticated = it.isPremium,
                    gigyaId = it.gigyaId,
                    firebaseUid = it.firebaseUid,
                    firebaseAuthProvider = it.firebaseAuthProvider,
                    email = it.email,
                )
            }
            collector.emit(userAuth)
        }
    }

    override suspend fun collect(collector: FlowCollector<UserAuth?>) {
        upstream.collect(CurrentUserFlowCollector(collector))
    }
}
