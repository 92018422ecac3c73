/*
 * Combines RemoteSource with RemoteConfigRetrofitSource around a RootItemsContinuation service;
 * the config file name is created lazily on first access.
 */
package app.remoteconfig2

import app.api.RootItemsContinuation
import app.datasource.RemoteConfigRetrofitSource
import app.remote.RemoteSource

class ConfigFileSource(
    private val service: RootItemsContinuation
) : RemoteSource(), RemoteConfigRetrofitSource {


    private val configFileName by lazy {
        "config-prod-v1.json"
    }


}
