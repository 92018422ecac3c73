package data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.scheduler.Requirements
import app.config.ApiConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import di.NetworkModule
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import it.android.gedi.onepodcast.framework.database.OneDatabase
import network.BaseUrlInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import service.BaseDownloadService
import java.io.File
import java.util.concurrent.Executors

/**
 * Makes the objects of the graph that no project class constructs: the Room database, preferences,
 * the HTTP stack of each API family and the media3 download machinery. The component keeps each
 * result as a singleton; kind is the tag the component was built with (1 data, 2 config).
 */
class DataModule(val kind: Int) {

    fun database(application: Application): OneDatabase = OneDatabase.build(application)

    // The app's default preferences file.
    fun sharedPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)

    fun moshi(): Moshi = NetworkModule.provideMoshi()

    /**
     * Host and base path start from the endpoints the app ships in its remote-config defaults under
     * endpointsKey; the remote-config data source moves them when a fetched config says otherwise.
     */
    fun baseUrlInterceptor(moshi: Moshi, endpointsKey: String): BaseUrlInterceptor {
        val json = FirebaseRemoteConfig.getInstance().getString(endpointsKey)
        val endpoints = moshi.adapter(RemoteConfig.Endpoints::class.java).fromJson(json)
            ?: throw IllegalStateException("No $endpointsKey in the remote-config defaults")
        return BaseUrlInterceptor(endpoints.apiHost).apply { setBasePath(endpoints.apiBaseUrl) }
    }

    // The interceptor rewrites scheme, host and path of every call, so the site URL only needs to
    // be a valid one.
    fun retrofit(interceptor: BaseUrlInterceptor, moshi: Moshi): Retrofit =
        NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(interceptor), moshi, ApiConfig.SITE_URL)

    fun downloadDatabaseProvider(application: Application): DatabaseProvider = StandaloneDatabaseProvider(application)

    // Downloads are kept until the user deletes them, so nothing is evicted.
    fun downloadCache(application: Application, databaseProvider: DatabaseProvider): Cache =
        SimpleCache(File(application.filesDir, "downloads"), NoOpCacheEvictor(), databaseProvider)

    fun httpDataSourceFactory(): DataSource.Factory = DefaultHttpDataSource.Factory()

    fun downloadManager(
        application: Application,
        databaseProvider: DatabaseProvider,
        cache: Cache,
        upstream: DataSource.Factory,
        preferences: SharedPreferences
    ): DownloadManager = DownloadManager(application, databaseProvider, cache, upstream, Executors.newFixedThreadPool(6)).apply {
        // The stored "download over Wi-Fi only" (AppSettingsStore's key, on when unset) holds from the
        // start, not only once toggled; the store itself is built on the download source, which needs this.
        requirements = Requirements(
            if (preferences.getBoolean("KEY_DOWNLOAD_OVER_WIFI_ONLY", true)) Requirements.NETWORK_UNMETERED else Requirements.NETWORK
        )
    }

    fun downloadNotificationHelper(application: Application): DownloadNotificationHelper =
        DownloadNotificationHelper(application, BaseDownloadService.DOWNLOAD_NOTIFICATION_CHANNEL_ID)
}
