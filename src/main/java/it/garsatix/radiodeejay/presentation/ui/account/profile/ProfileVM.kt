/*
 * Builds the profile screen's state. At construction it measures device storage and the size of
 * downloaded files in gigabytes, then packs them with the stored playback and notification flags
 * into one settings snapshot. A coroutine keeps the shown account in step with the base class's
 * user state, and logout clears it. The flags and storage figures are read once here and are not
 * refreshed afterwards, so fresh values need a new instance.
 */
package it.garsatix.radiodeejay.presentation.ui.account.profile

import usecases.AccountUseCase
import android.content.Context
import android.os.StatFs
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import auth.Auth
import it.garsatix.radiodeejay.presentation.DJApplication
import kotlinx.coroutines.launch
import app.messaging.MessagingManager
import app.auth.model.UserAccount
import app.playback.contract.PlayerServiceHost
import app.settings.FlagStore
import tracking.NavTracker
import tracking.TrackerRepositoryBinder
import tracking.TrackerRepositoryProvider
import base.viewmodel.BaseViewModel

class ProfileVM(
    val auth: Auth<Context>,
    val accountUC: AccountUseCase,
    val consentUC: PlayerServiceHost,
    val appRepository: FlagStore,
    val firebaseMessagingManager: MessagingManager,
    val trackToggleAutoPlay: TrackerRepositoryProvider,
    val trackDownloadOverWifiOnly: TrackerRepositoryBinder,
    val trackNavigation: NavTracker
) : BaseViewModel() {

    override fun getAuthProvider(): Auth<Context> = auth

    /**
     * Backing holder for the account. uiState exposes the same object typed as MutableLiveData, so
     * observers can also write to it.
     */
    private val mutableUiState = MutableLiveData<UserAccount?>()
    val uiState: MutableLiveData<UserAccount?> = mutableUiState
    val totalStorage: Double
    val freeStorage: Double
    val settingsState: MutableLiveData<SettingsState>

    init {
        val statFs =
            StatFs(ContextCompat.getExternalFilesDirs(DJApplication.instance, null)[0].path)
        // Bytes are divided by 1024³, so a 64 GiB volume reads as 64.0. Index 0 of
        // getExternalFilesDirs is the primary external storage.
        totalStorage = statFs.totalBytes.toDouble() / (1024 * 1024 * 1024)
        // Free space counts only the blocks available to apps, times the block size, so it can be
        // smaller than total minus used.
        freeStorage =
            (statFs.blockSizeLong * statFs.availableBlocksLong).toDouble() / (1024 * 1024 * 1024)
        // size of the downloaded files, in GB
        val appStorage = ContextCompat.getExternalFilesDirs(DJApplication.instance, "dl")[0].walk()
            .filter { it.isFile }
            .map { it.length() }.fold(0L) { acc, i -> acc + i }.toDouble() / (1024 * 1024 * 1024)
        settingsState = MutableLiveData(
            SettingsState(
                autoPlay = appRepository.isAutoPlay,
                autoStartOnAir = appRepository.isAutoStartOnAir,
                notificationNewFavProgramOnAir = appRepository.isNotificationNewFavProgramOnAir,
                notificationNewEpisodeFavSerie = appRepository.isNotificationNewEpisodeFavSerie,
                downloadOverWifi = appRepository.isDownloadOverWifi,
                totalStorage = (totalStorage),
                appStorage = (appStorage),
                freeStorage = (freeStorage)
            )
        )
    }

    init {
        viewModelScope.launch {
            // Read again whenever the stored user changes, so a login or logout shows here.
            userState.asFlow().collect {
                // A signed-in user triggers an account fetch through accountUC. With no current
                // user the fetch is skipped and the UI state becomes null.
                val currentUser = auth.currentUser()?.let {
                    accountUC { auth.getAccount() } as UserAccount?
                }
                mutableUiState.value = currentUser
            }
        }
    }

    /**
     * Signs the user out (profile logo dialog, toolbar sign-out); the screen then shows its
     * logged-out form.
     */
    fun logout() {
        viewModelScope.launch {
            auth.logout()
            // The UI state is cleared only after auth.logout() returns, so observers see the
            // logged-out form once the sign-out call has completed.
            mutableUiState.value = null
        }
    }

    data class SettingsState(
        val autoPlay: Boolean,
        val autoStartOnAir: Boolean,
        val notificationNewFavProgramOnAir: Boolean,
        val notificationNewEpisodeFavSerie: Boolean,
        val downloadOverWifi: Boolean,
        val totalStorage: Double,
        val appStorage: Double,
        val freeStorage: Double
    )


}
