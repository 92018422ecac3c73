package app.profile

import androidx.lifecycle.asFlow
import app.auth.model.UserAccount
import app.auth.model.UserAuth
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileVM
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

internal object ProfileInitContinuation {

    suspend fun ProfileVM.start() {
        // Equal consecutive user states are skipped, so the user reloads only on a real change.
        val userStateFlow = userState.asFlow().distinctUntilChanged()
        val collector = ProfileInitContinuation.ProfileUserCollector(this)
        // Suspends for as long as the calling coroutine stays active.
        userStateFlow.collect(collector)
    }

    // Reloads the user on every emission; the emitted value itself is not used.
    private class ProfileUserCollector(private val vm: ProfileVM) : FlowCollector<UserAuth?> {
        override suspend fun emit(value: UserAuth?) {
            with(vm) { handleUser() }
        }
    }

    private suspend fun ProfileVM.handleUser() {
        // The reload runs through accountUC before the UI state is replaced.
        val user = accountUC { auth.getAccount() } as UserAccount?
        uiState.setValue(user)
    }
}
