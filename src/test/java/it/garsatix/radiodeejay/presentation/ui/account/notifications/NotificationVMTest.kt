/*
 * Checks NotificationVM over a real Room database: two pushes are stored through the notification
 * source adapter, and the view model, built on use cases over that same inbox, must list them
 * newest first and then empty the list. The view model also gets fixed settings, a setup gateway
 * that reports no user, and a connectivity guard that is always online. It posts to LiveData, so
 * the test pumps the main looper until the value it expects appears. The database is built per
 * test instance and closed after each test.
 */
package it.garsatix.radiodeejay.presentation.ui.account.notifications

import app.repository.Online
import account.notifications.DeleteAllNotificationsLambda
import android.app.Application
import android.os.Looper
import app.auth.model.UserAuth
import app.connectivity.ConnectivityGuard
import app.notification2.Notification2
import app.settings.FlagStore
import app.setup.port.SetupGateway
import app.usecase.account.UserAuthHolder
import connectivity.NetworkConnectivityRepository
import data.result.ResultState
import it.android.gedi.onepodcast.framework.database.OneDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import notification.NotificationSourceAdapter
import notification.room.NotificationRoomSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usecase.GetNotificationsUseCase
import usecase.MarkNotificationsUseCase

// The inbox lists the stored pushes newest first, and "delete all" empties the list on screen.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationVMTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new database for each test instance, closed in close().
     */
    private val db = OneDatabase.build(app)

    @After
    fun close() = db.close()

    @Test
    fun theInboxListsPushesNewestFirstAndDeleteAllEmptiesIt() {
        val inbox = NotificationSourceAdapter(NotificationRoomSource(db, db.getSearchDao(), app))
        runBlocking(Dispatchers.IO) {
            // The two timestamps are 500000 ms apart, so "Newer" must come first.
            inbox.handle(Notification2(1700000000000L, "Older", "a", null, "1", "podcast", "new_episode")).collect()
            inbox.handle(Notification2(1700000500000L, "Newer", "b", null, "2", "program", "live_starting")).collect()
        }
        val vm = NotificationVM(GetNotificationsUseCase(inbox), NoSettings, MarkNotificationsUseCase(inbox))
        // Both are set after construction, before the first read of notifications.
        vm.getCurrentUserUC = UserAuthHolder(SignedOut)
        vm.getConnectionStatusAsFlowUC = ConnectivityGuard(Online)

        awaitMain { vm.notifications.value?.size == 2 }
        assertEquals(listOf("Newer", "Older"), vm.notifications.value!!.map { it.title })

        // The lambda runs with the blocking coroutine as its scope.
        runBlocking(Dispatchers.IO) { DeleteAllNotificationsLambda(vm).invoke(this) }
        awaitMain { vm.notifications.value?.isEmpty() == true }
        assertEquals(emptyList<Notification2>(), vm.notifications.value)
    }

    // The list arrives through postValue, so the main looper runs until it shows (or 10 s pass).
    private fun awaitMain(done: () -> Boolean) {
        // On timeout the loop simply returns, and the assertion after it reports the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Every setter ignores its value. Only isDownloadOverWifi is false, and the device id is
     * fixed.
     */
    private object NoSettings : FlagStore {
        override fun isAutoStartOnAirSet() = false
        override val isAutoStartOnAir = true
        override fun setAutoStartOnAir(value: Boolean) = Unit
        override val isAutoPlay = true
        override fun setAutoPlay(value: Boolean) = Unit
        override val isNotificationNewFavProgramOnAir = true
        override fun setNotificationNewFavProgramOnAir(value: Boolean) = Unit
        override val isNotificationNewEpisodeFavSerie = true
        override fun setNotificationNewEpisodeFavSerie(value: Boolean) = Unit
        override val isDownloadOverWifi = false
        override fun setDownloadOverWifi(value: Boolean) = Unit
        override fun getDeviceId() = "test-device"
    }

    /**
     * Reports no user anywhere: the observed flow emits a single null, and checkSetupState returns
     * null.
     */
    private object SignedOut : SetupGateway {
        override fun observeSetupState(): Flow<UserAuth?> = flowOf(null)
        override suspend fun handleTrackerEvent() = Unit
        override suspend fun syncWithGateway(auth: UserAuth) = Unit
        override suspend fun onSetupComplete(isFirstSetup: Boolean) = Unit
        override suspend fun checkSetupState(): UserAuth? = null
    }
}
