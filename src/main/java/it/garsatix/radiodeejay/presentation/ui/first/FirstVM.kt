/*
 * Runs the startup work of the first screen as soon as the view model is created. Its init
 * coroutine turns on auto start on air if it is not yet set, collects the remote config through
 * CheckAppUpdateCollector, and only then, if loading has dropped to false, looks up a new-version
 * popup.
 */
package it.garsatix.radiodeejay.presentation.ui.first

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.brand.FetchSingleBrandUC
import app.connectivity.ConnectivityGuard
import app.first.CheckAppUpdateCollector
import app.meter.MeterSettings
import remoteconfig.GetRemoteConfigUC
import app.settings.FlagStore
import base.viewmodel.BaseViewModel
import com.google.android.gms.tasks.OnSuccessListener
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException

@SuppressLint("StaticFieldLeak")
class FirstVM(
    private val getConnectionStatusAsFlowUC2: ConnectivityGuard,
    private val remoteConfigUC: GetRemoteConfigUC,
    private val fetchSingleBrandUC: FetchSingleBrandUC,
    private val appRepository: FlagStore,
    val context: MeterSettings
) : BaseViewModel() {
    var started = false
    val loading = MutableLiveData(true)
    val connected = MutableLiveData(true)
    val newVersionPopup = MutableLiveData<RemoteConfig.NewVersionPopup?>(null)

    init {
        viewModelScope.launch {
            try {
                loadBrands()

                // Loading is false here, for example, when loadBrands caught a socket timeout.
                if (loading.value == false) {
                    checkNewVersion()
                }
            } catch (ignored: SocketTimeoutException) {

            }
        }

    }

    private suspend fun loadBrands() {
        try {

            // Setting it only when not yet set keeps any value already stored.
            if (!appRepository.isAutoStartOnAirSet())
                appRepository.setAutoStartOnAir(true)
            // The collector gets this view model, so it can call back into it, as with fetchBrand.
            remoteConfigUC().collect(CheckAppUpdateCollector(this))
        } catch (ignored: SocketTimeoutException) {
            loading.value = false
        }
    }

    suspend fun checkNewVersion() {
        // A null popup leaves the current value untouched.
        remoteConfigUC.getNewVersionPopup()?.let {
            newVersionPopup.value = it
        }

    }

    // The station's brand, loaded by CheckAppUpdateCollector once the remote config is in; a null
    // brand keeps the splash from going on.
    suspend fun fetchBrand(): Brand? = fetchSingleBrandUC.station()

    /**
     * Adapts a Kotlin lambda to the Play services success listener, passing the result straight
     * through.
     */
    class FunctionSuccessListener(
        private val function: (Any?) -> Unit
    ) : OnSuccessListener<Any> {
        override fun onSuccess(o: Any) {
            function.invoke(o)
        }
    }
}
