/*
 * Decides how the first screen starts, from the connection status and the remote config. An idle
 * connection blocks the launch. With remote config disabled it marks the view model started at
 * once with loading false; otherwise it collects the config flow and sets the flags once a load
 * finishes.
 */
package app.first

import data.result.ResultState
import kotlinx.coroutines.flow.FlowCollector
import it.garsatix.radiodeejay.presentation.ui.first.FirstVM
import app.remoteconfig.RemoteConfigSource.InitState

suspend fun firstVmInit(firstVM: FirstVM) {

    when (firstVM.connectionStatusUC.repository.getStatus()) {

        // IdleState stops here, so no remote config work starts and started stays unset.
        ResultState.IdleState -> firstVM.blockAppLaunch()

        else -> {
            val remoteConfigUC = firstVM.remoteConfigUC

            if(!remoteConfigUC.isEnabled()) {

                // With remote config disabled, started is set with loading false
                // and nothing waits on remote config.
                firstVM.loading.value = false
                firstVM.started = true
            }
            else remoteConfigUC.observe()
                .collect(object : FlowCollector<InitState> {
                    override suspend fun emit(value: InitState) {

                        // Loading states are ignored; a successful load sets connected false,
                        // loading true and started true, while a failed one only clears loading.
                        // The return leaves only this emit, so collection continues with later
                        // states.
                        if (!value.isLoading) {
                            if (value.isLoaded) {
                                firstVM.connected.value = false
                                firstVM.loading.value = true
                                firstVM.started = true
                                return
                            } else firstVM.loading.value = false
                        }

                    }
                })

        }

    }



}
