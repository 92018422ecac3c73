/*
 * Application entry point that sets up a secondary Firebase app, notification channels, push
 * messaging, tracking, audience measurement and ads when the process starts. It also starts two
 * background coroutines in its own scope: one sets up crash reporting and one watches the download
 * repository and saves its items. Finally it starts the setup state and refreshes consent from
 * remote config. The lateinit fields must be filled before they are read, and all reads happen
 * after super.onCreate returns.
 */
package it.garsatix.radiodeejay.presentation

import com.google.firebase.FirebaseOptions
import com.google.firebase.FirebaseApp
import ads.AdsProvider
import android.app.NotificationManager
import android.os.Build
import audience.AudiWeb
import app.di2.BaseApplication
import app.di2.NotificationChannels
import app.playback.contract.PlayerServiceHost
import app.crashreport2.InitCrashReportUC
import download.DownloadedItemsCollector
import download.DownloadedItemsEndStep
import download.DownloadedItemsStartStep
import download.DownloadedItemsStep
import app.download3.ObserveAndSaveDownloadedItemsUC
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import notifications.NotificationRepository
import app.onesignal.OneSignalManager
import platform.ChannelSupport
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onEach
import remoteconfig.GetRemoteConfigUC
import app.setup.usecase.InitSetupStateUC
import tracking.TrackerInitialize
import kotlin.coroutines.CoroutineContext

/**
 * Also a CoroutineScope, so launch calls in onCreate run for the life of the process.
 */
open class DJApplication : BaseApplication(), CoroutineScope {
    lateinit var audiWeb: AudiWeb
    lateinit var remoteConfig: GetRemoteConfigUC
    lateinit var notificationRepository: NotificationRepository
    lateinit var adsProvider: AdsProvider
    lateinit var consentUC: PlayerServiceHost
    lateinit var initCrashReportUC: InitCrashReportUC
    lateinit var initSetupStateUC: InitSetupStateUC
    lateinit var oneSignalManager: OneSignalManager
    lateinit var trackerInitialize: TrackerInitialize
    lateinit var observeAndSaveDownloadedItemsUC: ObserveAndSaveDownloadedItemsUC

    /**
     * SupervisorJob keeps a failure in one launched child from cancelling the others, such as the
     * download observer.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    // Passes the consent configuration from remote config to the consent use case
    private suspend fun updateConsent() {
        consentUC.showMessage(remoteConfig.execute())
    }

    override fun onCreate() {
        // Set first so that code run later during startup can read the companion instance.
        instance = this
        Logger.tag = "DJApplication"
        Logger.d("DJApplication creating")
        val options = FirebaseOptions.Builder()
            .setApplicationId("YOUR_FIREBASE_APPLICATION_ID")
            .setApiKey("YOUR_FIREBASE_API_KEY")
            .setProjectId("YOUR_FIREBASE_PROJECT_ID")
            .build()
        FirebaseApp.initializeApp(this, options, "secondary")
        super.onCreate()
        initSetupStateUC.init()

        // Notification channels exist only from API 26 (O), so older devices skip creating them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSupport.prepare()
            val channel = NotificationChannels.createFavoriteChannel()
            NotificationChannels.removeSound(channel)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        val manager = oneSignalManager
        // the notification repository has to be injected before OneSignal is set up
        requireNotNull(notificationRepository)
        manager.initialize(this)
        trackerInitialize.repository.initialize()
        audiWeb.initialize()
        adsProvider.initialize()

        launch {
            initCrashReportUC()
        }

        // Observe the downloaded items and save them
        launch {
            val useCase = observeAndSaveDownloadedItemsUC
            val items = useCase.repository.observeState()
            // onStart runs the start step before the first item, onEach runs the item step for
            // each state before the collector sees it, and onCompletion runs the end step when the
            // flow ends, fails or is cancelled.
            val withItemStep = items.onEach(DownloadedItemsStep(useCase))
            val withStartStep = withItemStep.onStart(DownloadedItemsStartStep(useCase))
            withStartStep.onCompletion(DownloadedItemsEndStep(useCase))
                .collect(DownloadedItemsCollector(useCase))
        }

        // The callback refreshes consent from remote config.
        initSetupStateUC.start(this) {
            updateConsent()
        }
    }

    companion object {
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: DJApplication
    }
}
