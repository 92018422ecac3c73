/*
 * Forwards each distinct non-null Boolean from the consent use case into the loading flag, then
 * tracks the user.
 */
package app.main.coroutines

import app.tracking2.LoginParams
import it.garsatix.radiodeejay.presentation.ui.MainVM
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

suspend fun LoadingStateJob(vm: MainVM) {

    vm.consentUC.getPlaybackStateFlow().filterNotNull().distinctUntilChanged()
        .collect() { bsc: Boolean ->
            (vm.isLoading).postValue(bsc)

            // Tracking gets null when there is no setup state or no id.
            vm.trackUser.track(
                vm.currentUserUC.userAuthRepository.checkSetupState()?.gigyaId?.let { LoginParams(it) }
            )
        }

}
