/*
 * Collects remote config InitState on the first screen and, once loaded, queries the Play Store
 * for update info and runs fetchBrand on the IO dispatcher. An immediate update that is available
 * triggers checkNewVersion on the view model. When fetchBrand returns a value it sets loading and
 * started to true, which is the state ShowUpdatePopupOnPreDraw waits for before drawing. A failed
 * config load clears loading and stops there.
 */
package app.first

import androidx.lifecycle.viewModelScope
import app.remoteconfig.RemoteConfigSource.InitState
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import it.garsatix.radiodeejay.presentation.ui.first.FirstVM
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util.isNotNull

/**
 * Ascolta il flusso di [InitState] e controlla se esiste un nuovo aggiornamento
 * dell'applicazione.
 */
class CheckAppUpdateCollector(private val vm: FirstVM) : FlowCollector<InitState> {

    override suspend fun emit(value: InitState) {
        // An error only clears loading and does not return, so the same state still goes through
        // the checks below.
        if (value.error.isNotNull()) {
            vm.loading.value = false
        }

        if (value.isLoading) {
            // Il Remote Config è ancora in caricamento
            return
        }

        // Not loading and not loaded means the load failed, so the Play Store is never queried.
        if (!value.isLoaded) {
            // Fallito a caricare il Remote Config
            vm.loading.value = false
            return
        }

        // The suspending block below resumes from whichever Task listener fires, so a failed
        // lookup yields null and simply skips the update check instead of throwing.
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(vm.context)

        // Legge le informazioni sull'aggiornamento dal Play Store (null in caso di errore)
        val appUpdateInfo: AppUpdateInfo? = suspendCancellableCoroutine { continuation ->
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener { continuation.resume(null) }
        }

        // Only one deferred is awaited, so results holds exactly fetchBrand's return value and
        // emit suspends until it completes.
        val results = awaitAll(
            vm.viewModelScope.async(Dispatchers.IO) { vm.fetchBrand() }
        )

        // An update counts only if it is available and allowed as IMMEDIATE; one that allows only
        // the flexible type does not call checkNewVersion.
        if (appUpdateInfo != null &&
            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            vm.checkNewVersion()
        }

        // If fetchBrand returned null, started stays unset and the pre-draw listener keeps holding
        // the first frame.
        if (results.firstOrNull().isNotNull()) {
            vm.loading.value = true
            vm.started = true
        }
    }
}
