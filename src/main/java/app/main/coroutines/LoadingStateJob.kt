package app.main.coroutines

import app.tracking2.LoginParams
import it.garsatix.radiodeejay.presentation.ui.MainVM
import functions.j_2

suspend fun LoadingStateJob(vm: MainVM) {

    j_2.c(j_2.i(vm.consentUC.observe()))
        .collect() { bsc: Boolean ->
            (vm.isLoading).set(bsc)

            // Runs on every consent emission; params is null when there is no current user or
            // gigyaId.
            vm.trackUser.trackEvent(
                params = vm.currentUserUC.repository.getCurrentUser()?.gigyaId?.let { LoginParams(it) }
            )
        }

}
