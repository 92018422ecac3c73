/*
 * Wraps an ApiService as a RemoteServiceApi that also extends SafeCallKt.
 */
package app.service

import app.api.ApiService
import app.remote.SafeCallKt

class RemoteServiceHolder(
    val service: ApiService
) : RemoteServiceApi, SafeCallKt()
