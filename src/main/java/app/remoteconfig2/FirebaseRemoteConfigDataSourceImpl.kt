/*
 * Reads app settings from the shared FirebaseRemoteConfig instance. Most getters take the string
 * stored under one key and decode it with a Moshi adapter for the matching RemoteConfig type,
 * logging through Timber and returning null when a caught exception occurs. Nothing is cached, so
 * each call reads and decodes again. initializeRemoteConfigFlow fetches and activates the values.
 * When that succeeds, it copies host and base path from the endpoint keys into the four
 * BaseUrlInterceptor instances before emitting the loaded state; in this class the interceptors
 * are set nowhere else.
 */
package app.remoteconfig2

import app.datasource.FirebaseRemoteConfigDataSource
import app.remoteconfig.RemoteConfigSource
import com.google.android.gms.tasks.Tasks
import com.squareup.moshi.Moshi
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import network.BaseUrlInterceptor
import kotlin.coroutines.CoroutineContext

class FirebaseRemoteConfigDataSourceImpl(
    private val appBaseUrlInterceptor: BaseUrlInterceptor,
    private val appSecondaryBaseUrlInterceptor: BaseUrlInterceptor,
    private val lambdaBaseUrlInterceptor: BaseUrlInterceptor,
    private val authWebViewInterceptor: BaseUrlInterceptor,
    private val moshi: Moshi
) : FirebaseRemoteConfigDataSource, CoroutineScope {

    /**
     * Dispatchers.IO plus a SupervisorJob: a child coroutine that fails in this scope does not
     * cancel the scope or its other children.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + kotlinx.coroutines.SupervisorJob()

    /**
     * getInstance returns the instance shared by the default Firebase app, so values activated
     * here are the ones every other user of it sees.
     */
    private val remoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()


    override fun getAdvertising(): RemoteConfig.Advertising? {
        return try {
            // Only failures caught as JsonDataException are logged and turned into null; other exceptions
            // still propagate.
            val json = remoteConfig.getString("advertising")
            moshi.adapter(RemoteConfig.Advertising::class.java).fromJson(json)
        } catch (e: com.squareup.moshi.JsonDataException) {
            timber.log.Timber.e(e)
            null
        }
    }

    /**
     * Decodes the whole advertising key on every call and keeps only bannerTop; the result is null
     * when decoding fails or either value is null.
     */
    override fun getAdvertisingBanner(): RemoteConfig.Advertising.Banner? {
        return getAdvertising()?.bannerTop
    }

    /**
     * Takes the same decoding path as getAdvertisingBanner, but returns bannerBottom rather than
     * bannerTop.
     */
    override fun getAdvertisingBannerOrNull(): RemoteConfig.Advertising.Banner? {
        return getAdvertising()?.bannerBottom
    }

    /**
     * As in getAdvertising, only JsonDataException is caught here, and the Moshi adapter is
     * requested again on each call.
     */
    override fun getNewVersionPopup(): RemoteConfig.NewVersionPopup? {
        return try {
            val json = remoteConfig.getString("newVersionPopup")
            moshi.adapter(RemoteConfig.NewVersionPopup::class.java).fromJson(json)
        } catch (e: com.squareup.moshi.JsonDataException) {
            timber.log.Timber.e(e)
            null
        }
    }

    override fun getAccessibility(): RemoteConfig.Accessibility? {
        return try {
            val json = remoteConfig.getString("accessibility")
            moshi.adapter(RemoteConfig.Accessibility::class.java).fromJson(json)
        } catch (e: com.squareup.moshi.JsonDataException) {
            timber.log.Timber.e(e)
            null
        }
    }

    override fun isAvailable(): Boolean {
        // True only when lastFetchStatus is 0, the same value that makes
        // initializeRemoteConfigFlow choose fetchAndActivate over separate fetch and activate
        // calls.
        return remoteConfig.info.lastFetchStatus == 0

    }


    override fun getContattiEndpoint(): RemoteConfig.SingleEndpoint? {
        // The read is outside the try, so only a parse failure caught as JsonDataException becomes null.
        val json = remoteConfig.getString("contattiEndpoint")

        return try {
            moshi.adapter(RemoteConfig.SingleEndpoint::class.java).fromJson(json)
        } catch (e: com.squareup.moshi.JsonDataException) {
            timber.log.Timber.e(e)
            null
        }
    }

    /**
     * Decodes the gameEndpoint key with the same SingleEndpoint adapter as getContattiEndpoint,
     * and likewise reads the value outside the try.
     */
    override fun getGameEndpoint(): RemoteConfig.SingleEndpoint? {
        val json = remoteConfig.getString("gameEndpoint")

        return try {
            moshi.adapter(RemoteConfig.SingleEndpoint::class.java).fromJson(json)
        } catch (e: com.squareup.moshi.JsonDataException) {
            timber.log.Timber.e(e)
            null
        }
    }

    override fun getTriton(): RemoteConfig.Triton? {
        return try {
            val json = remoteConfig.getString("triton")
            moshi.adapter(RemoteConfig.Triton::class.java).fromJson(json)
        } catch (e: com.squareup.moshi.JsonDataException) {
            timber.log.Timber.e(e)
            null
        }
    }

    /**
     * Besides JsonDataException, an IOException from the adapter is also logged and turned into
     * null; initializeRemoteConfigFlow calls this method to set the auth web view interceptor.
     */
    override fun getAuthWebViewEndpoints(): RemoteConfig.Endpoints? {
        return try {
            val json = remoteConfig.getString("authWebViewEndpoints")
            moshi.adapter(RemoteConfig.Endpoints::class.java).fromJson(json)
        } catch (e: com.squareup.moshi.JsonDataException) {
            timber.log.Timber.e(e)
            null
        } catch (e: java.io.IOException) {
            timber.log.Timber.e(e)
            null
        }
    }

    override fun getPrivacy(): RemoteConfig.Privacy? {
        return try {
            val json = remoteConfig.getString("privacy")
            moshi.adapter(RemoteConfig.Privacy::class.java).fromJson(json)
        } catch (e: com.squareup.moshi.JsonDataException) {
            timber.log.Timber.e(e)
            null
        }
    }

    /**
     * Returns the raw string with no decoding and no exception handling.
     */
    override fun getIubenda(): String {
        return remoteConfig.getString("iubenda")
    }

    override fun initializeRemoteConfigFlow(): Flow<RemoteConfigSource.InitState> = flow {
        // The task depends on lastFetchStatus: 0 gives the single fetchAndActivate task, while any
        // other value starts fetch() and then activate() at once, and only the activate() task is
        // kept and awaited.
        val task = try {
            when (remoteConfig.info.lastFetchStatus) {
                0 -> remoteConfig.fetchAndActivate()

                else -> {
                    remoteConfig.fetch()
                    remoteConfig.activate()
                }
            }
        } catch (firebaseException: com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException) {
            timber.log.Timber.tag("FirebaseRemoteConfig")
            timber.log.Timber.e(firebaseException)
            null
        } ?: return@flow

        // Emitted before waiting, so collectors receive the loading state while the task is still pending.
        emit(RemoteConfigSource.InitState(isLoading = true))
        task.await()
        if (task.isComplete) {
            if (task.isSuccessful) {
                // A false result while b().a is 0 emits a state neither loading nor loaded, and
                // leaves every interceptor unchanged.
                if (!task.result!! && remoteConfig.info.lastFetchStatus == 0) {
                    emit(RemoteConfigSource.InitState())
                } else {
                    // Reached when the result is true, or false while lastFetchStatus is not 0; a
                    // false result with any nonzero status still re-applies the endpoints already
                    // active.
                    val appEndpoints = try {
                        val json = remoteConfig.getString("appEndpoints")
                        moshi.adapter(RemoteConfig.Endpoints::class.java).fromJson(json)
                    } catch (e: com.squareup.moshi.JsonDataException) {
                        timber.log.Timber.e(e)
                        null
                    } catch (e: java.io.IOException) {
                        timber.log.Timber.e(e)
                        null
                    }
                    // When appEndpoints decodes to null or fails with a caught exception, orEmpty
                    // sets both host and base path to empty strings.
                    appBaseUrlInterceptor.setHost(appEndpoints?.apiHost.orEmpty())
                    appBaseUrlInterceptor.setBasePath(appEndpoints?.apiBaseUrl.orEmpty())

                    val appEndpoints2 = try {
                        val json = remoteConfig.getString("appEndpoints2")
                        moshi.adapter(RemoteConfig.Endpoints::class.java).fromJson(json)
                    } catch (e: com.squareup.moshi.JsonDataException) {
                        timber.log.Timber.e(e)
                        null
                    } catch (e: java.io.IOException) {
                        timber.log.Timber.e(e)
                        null
                    }

                    // Each field falls back on its own: appEndpoints2's value if non-null, else
                    // appEndpoints' value, else empty. For example, appEndpoints2 null and
                    // appEndpoints apiHost "h" gives the secondary host "h".
                    appSecondaryBaseUrlInterceptor.setHost(appEndpoints2?.apiHost ?: appEndpoints?.apiHost.orEmpty())
                    appSecondaryBaseUrlInterceptor.setBasePath(appEndpoints2?.apiBaseUrl ?: appEndpoints?.apiBaseUrl.orEmpty())

                    val lambdaJwtEndpoints = try {
                        val json = remoteConfig.getString("lambdaJwtEndpoints")
                        moshi.adapter(RemoteConfig.Endpoints::class.java).fromJson(json)
                    } catch (e: com.squareup.moshi.JsonDataException) {
                        timber.log.Timber.e(e)
                        null
                    } catch (e: java.io.IOException) {
                        timber.log.Timber.e(e)
                        null
                    }
                    // The lambda interceptor has no fallback, so a missing or unparsable
                    // lambdaJwtEndpoints value leaves it with an empty host and base path.
                    lambdaBaseUrlInterceptor.setHost(lambdaJwtEndpoints?.apiHost.orEmpty())
                    lambdaBaseUrlInterceptor.setBasePath(lambdaJwtEndpoints?.apiBaseUrl.orEmpty())

                    val authWebViewEndpoints = getAuthWebViewEndpoints()
                    // Unlike the other three interceptors, this one keeps its previous host and
                    // base path when decoding yields null.
                    if (authWebViewEndpoints != null) {
                        authWebViewInterceptor.setHost(authWebViewEndpoints.apiHost)
                        authWebViewInterceptor.setBasePath(authWebViewEndpoints.apiBaseUrl)
                    }

                    // The loaded state is emitted only after every interceptor has been updated.
                    emit(RemoteConfigSource.InitState(isLoaded = true))
                }
            } else {
                // An unsuccessful task emits an error state that carries task.exception.
                emit(RemoteConfigSource.InitState(error = task.exception))
            }
        }
    }

    /**
     * Reads remoteBrands twice, once for the debug log line and once for decoding; only
     * JsonDataException is caught.
     */
    override fun getRemoteBrands(): RemoteConfig.RemoteBrands? {

        return try {
            timber.log.Timber.tag("JDOE")
            timber.log.Timber.d("remoteBrands: ${remoteConfig.getString("remoteBrands")}")
            val json = remoteConfig.getString("remoteBrands")
            moshi.adapter(RemoteConfig.RemoteBrands::class.java).fromJson(json)

        } catch (e: com.squareup.moshi.JsonDataException) {
            timber.log.Timber.e(e)
            null
        }
    }
}
