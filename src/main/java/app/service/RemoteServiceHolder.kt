package app.service

import app.api.ApiService
import app.remote.RemoteSource

/**
 * Pairs the ApiService with what RemoteServiceApi and RemoteSource provide.
 */
class RemoteServiceHolder(
    val service: ApiService
) : RemoteServiceApi, RemoteSource()
