/*
 * Reports an id with a flow of nullable UserAuth, or an error.
 */
package app.audio.callback

import app.auth.model.UserAuth
import kotlinx.coroutines.flow.Flow

interface AudioResultCallback {
    fun onResult(id: String, result: Flow<UserAuth?>)
    fun onError(e: Exception)
}
