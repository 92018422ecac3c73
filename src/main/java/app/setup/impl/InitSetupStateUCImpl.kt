/*
 * Tracks whether setup is complete as a Boolean state flow that callers observe through start.
 * init launches one coroutine in this class's own IO scope: each time connectivity turns on, it
 * runs the APN sync, then maps every remote-config state into a brand state and writes that
 * state's skip flag into setupState. Once that flag is true the launched coroutine is cancelled,
 * so later connectivity changes start no further syncs.
 */
package app.setup.impl

import app.auth.usecase.DjSyncLoginApnUseCase
import app.domain.repository.BrandRepository
import app.connectivity.ConnectivityGuard
import app.remoteconfig.RemoteConfigSource
import app.setup.usecase.InitSetupStateUC
import data.result.ResultState
import it.garsatix.radiodeejay.presentation.DJApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Initializes splash/setup state: whether we can show the main app.
 *
 * FLOW:
 * 1. Waits for internet connection.
 * 2. Syncs with APN to get/refresh user state.
 * 3. Follows remote config and brand availability to update the setup state,
 *    and stops once setup is complete.
 */
class InitSetupStateUCImpl(
    private val syncWithApnGatewayUC: DjSyncLoginApnUseCase,
    private val remoteConfigUC: RemoteConfigSource,
    private val brandRepository: BrandRepository,
    private val getConnectionStatusAsFlowUC: ConnectivityGuard
) : InitSetupStateUC, CoroutineScope {

    /**
     * The IO scope and Job belong to this class, not to the scope passed to start.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()
    private val initialized = AtomicBoolean(false)
    private val setupState = MutableStateFlow(false)

    override fun start(scope: DJApplication, block: suspend (Boolean?) -> Unit) {
        // The StateFlow replays its current value, so block gets false at once; catch swallows
        // errors, including ones thrown by block, and collection then ends.
        setupState.asStateFlow().onEach { block(it) }.catch { }.launchIn(scope)
    }

    override fun init() {
        // Only the first call launches the pipeline; later calls return at once.
        if (initialized.getAndSet(true)) return
        launch {
            getConnectionStatusAsFlowUC.networkConnectivity.observeConnectivity().map {
                // Only IdleState counts as connected, and distinctUntilChanged means the sync
                // repeats only when the value turns back to true, not on every emission.
                it == ResultState.IdleState
            }.distinctUntilChanged().collect { connected ->
                if (!connected) return@collect
                syncWithApnGatewayUC.invoke()
                remoteConfigUC.stateFlow().transform { state ->
                    when {
                        // Branch order matters: a loading state that also has an error emits
                        // loading; a finished state with no error maps isLoaded to rcSuccess, so
                        // isLoaded false gives rcSuccess false.
                        state.isLoading -> emit(State1(isLoading = true))
                        state.error != null -> emit(State1(error = state.error))
                        !state.isLoading -> emit(State1(rcSuccess = state.isLoaded))
                    }
                }.transform<State1, RemoteBrandState> { rcState ->
                    transformBrands(rcState)
                }.collect { brandState ->
                    setupState.value = brandState.skipLoadingBrands
                    // Setup is complete: stop observing.
                    if (brandState.skipLoadingBrands) this@launch.cancel()
                }
            }
        }
    }

    private suspend fun FlowCollector<RemoteBrandState>.transformBrands(rcState: State1) {
        if (rcState.isLoading) {
            emit(RemoteBrandState(skipLoadingBrands = false, syncBrands = true))
            return
        }

        if (!rcState.rcSuccess) {
            emit(RemoteBrandState(skipLoadingBrands = false, syncBrands = false))
            return
        }

        // A null or empty brand list keeps setup incomplete until the next config emission.
        val hasBrands = !brandRepository.getBrandList().isNullOrEmpty()
        emit(RemoteBrandState(skipLoadingBrands = hasBrands, syncBrands = false))
    }
}
