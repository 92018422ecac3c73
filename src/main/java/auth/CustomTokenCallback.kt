/*
 * Resumes a suspended coroutine with the "id_token" string from a Gigya API response, or with null
 * on error.
 */
package auth

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CustomTokenCallback(private val con: Continuation<String?>) : GigyaCallback<GigyaApiResponse>() {

    private val key = "id_token"

    override fun onSuccess(obj: GigyaApiResponse?) {
        val apiResponse = obj as GigyaApiResponse?
        val data = apiResponse?.asMap()?.get(key)
        // A missing key or a non-string value also resumes with null, because of the safe cast.
        con.resume(data as? String)
    }

    override fun onError(e: GigyaError?) {
        con.resume(null)
    }
}
