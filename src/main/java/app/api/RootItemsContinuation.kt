package app.api

/**
 * Retrofit service of the remote-config file ("config-prod-v1.json"). The app reads its config
 * from Firebase Remote Config, so the source holding it declares no call.
 */
interface RootItemsContinuation
