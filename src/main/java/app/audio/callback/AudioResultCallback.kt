package app.audio.callback

import app.auth.model.UserAuth
import functions.h_2

interface AudioResultCallback {
    /**
     * Delivers each result together with the id it belongs to.
     */
    fun onResult(id: String, result: h_2<UserAuth>)
    fun onError(e: Exception)
}
