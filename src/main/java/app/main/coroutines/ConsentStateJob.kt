/*
 * Collects connectivity results for as long as the calling coroutine runs, and turns them into
 * splash visibility.
 */
package app.main.coroutines

import data.result.ResultState
import it.garsatix.radiodeejay.presentation.ui.MainVM

suspend fun ConsentStateJob(vm: MainVM) {


    vm.getConnectionStatusAsFlowUC.networkConnectivity.observeConnectivity().collect() {
        // Idle shows the splash, pending or ready hides it, and any other state leaves it
        // unchanged.
        if (it == ResultState.IdleState) {
            vm.isSplashVisible.postValue(true)
        } else if (it == ResultState.PendingState || it == ResultState.ReadyState) {
            vm.isSplashVisible.postValue(false)
        }

    }

}
