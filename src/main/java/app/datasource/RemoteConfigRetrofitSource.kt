package app.datasource

/**
 * Source of the remote-config file served by the backend ("config-prod-v1.json"). The app reads
 * the config from Firebase Remote Config, so nothing is called through this type.
 */
interface RemoteConfigRetrofitSource
