/*
 * Injects the download, media session and messaging services from the app component. Most fields
 * come straight from providers on each call. The cache data source factory is built by
 * DownloadCacheProvider and memoized in cacheFactory, so every OneMediaSessionService injected
 * through this injector shares one factory. The media session inject also builds new
 * AppDependencies and MediaEventTracker objects each time.
 */
package app.di2

import androidx.media3.datasource.cache.CacheDataSource
import app.setup.impl.AppDependencies
import dagger.internal.DoubleCheck
import it.android.gedi.onepodcast.framework.download.GCDownloadService
import it.android.gedi.onepodcast.media.service.OneMediaSessionService
import it.garsatix.radiodeejay.presentation.notification.DJFirebaseMessagingService
import androidx.media3.datasource.cache.CacheDataSink.Factory as CacheSinkFactory
import tracking.MediaEventTracker
import tracking.TrackerRepositoryProvider

class ServiceInjector(val appComponent: AppComponent): TaskComponentBase() {
    /**
     * DoubleCheck.provider runs DownloadCacheProvider.get at most once per ServiceInjector and
     * returns that same instance on later get() calls.
     */
    val cacheFactory = DoubleCheck.provider(DownloadCacheProvider<CacheDataSource.Factory>(appComponent))

    override fun injectDownloadService(instance: GCDownloadService) {
        instance.run {
            downloadManager = appComponent.exoPlayerDataSource.get()
            notificationHelper = appComponent.exoCacheDataSourceFactory.get()
        }
    }

    override fun inject(instance: OneMediaSessionService) {
        instance.run {
            cacheDataSource = cacheFactory.get()
            mediaSource = appComponent.playerSession.get()
            // A new AppDependencies is built per injection, combining the schedule repository with
            // a tracker provider over the device id.
            autoPlayUC = AppDependencies(
                    appComponent.scheduleRepository.get(),
                    TrackerRepositoryProvider(
                            appComponent.deviceIdProvider.get()
                    )
            )
            mediaEventUC = appComponent.trackMetadataRepository.get()
            // DoubleCheck.lazy defers resolving alertService until the service first calls get(),
            // and then keeps that value.
            aaLoadChildrenManager = DoubleCheck.lazy(appComponent.alertService)
            consentUC = appComponent.connectivityHelper.get()
            trackingUC = AppComponent.providesSearchController(appComponent)
            dvrHelper = appComponent.nowPlayingRepository.get()
            mpsc = appComponent.remoteSearch.get()
            analyticsUC = appComponent.searchRepo.get()
            relatedAudiosLoader = appComponent.mediaSessionRepository.get()
            buildImaRequestUrlUC = app.auth.usecase.BuildImaRequestUrlUCImpl(appComponent.fileStorage.get())
            tritonOsManagerUC = appComponent.mediaDao.get()
            isFavoriteUC = appComponent.providesTrackDownloader()
            setFavoriteUC = AppComponent.providesTrackRepository(appComponent)
            reportNonFatalErrorUC = AppComponent.providesConfigRepository(appComponent)
            trackMediaEvents = MediaEventTracker(appComponent.deviceIdProvider.get())
            // Resolved for its side effects only; the result is not kept.
            appComponent.scheduleRepository.get()
            sessionSettingsUC = appComponent.userRepository()
        }
    }

    override fun injectMessagingService(instance: DJFirebaseMessagingService) {
        instance.run {
            deviceSettings = appComponent.deviceSettings.get()
        }
    }

    /**
     * Builds a CacheDataSource.Factory over the download cache that falls back to the upstream
     * httpDataSourceFactory on a miss. Each get() builds a new factory, so the sharing comes only
     * from the DoubleCheck wrapper above.
     */
    class DownloadCacheProvider<T>(val appComponent: AppComponent): javax.inject.Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val downloadCache = appComponent.downloadCache.get()
            val httpDataSource = appComponent.httpDataSourceFactory.get()
            val sinkFactory = CacheSinkFactory()
            // The unchecked cast to T holds because cacheFactory asks for T =
            // CacheDataSource.Factory.
            return CacheDataSource.Factory().apply {
                setCache(downloadCache)
                setCacheWriteDataSinkFactory(sinkFactory)
                setUpstreamDataSourceFactory(httpDataSource)
                // With a null sink factory, media3 serves data already in the cache but writes
                // nothing new into it.
                setCacheWriteDataSinkFactory(null)
                // Downloads are stored under the audio's id (their custom cache key); an audio's URI
                // carries that id as GC_MEDIA_ID, so a downloaded episode plays from the cache.
                setCacheKeyFactory { spec -> spec.uri.getQueryParameter("GC_MEDIA_ID") ?: spec.key ?: spec.uri.toString() }
            } as T
        }
    }
}
