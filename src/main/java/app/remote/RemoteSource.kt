/*
 * Runs a Retrofit call on Dispatchers.IO and turns every outcome into a DataResult. A 2xx with a
 * body becomes SuccessResult, an empty 2xx becomes EmptyResult, other codes become ErrorResult and
 * anything thrown becomes ExceptionResult.
 */
package app.remote

import data.result.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

abstract class RemoteSource {
    suspend fun <T : Any> safeCall(
            block: suspend () -> Response<T>
    ): DataResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = block()
            val response_ = response.raw()
            val url = response_.request.url
            val code = response_.code
            if (response_.isSuccessful) {
                val body = response.body()
                when {
                    // A 204 counts as empty even if Retrofit produced a body object.
                    body == null || code == 204 -> {
                        Timber.e("Received EMPTY result for $url. Is that correct??")
                        DataResult.EmptyResult
                    }
                    else -> DataResult.SuccessResult(body)
                }
            } else {
                Timber.e("Received $code for $url")

                // The error body is read as a string once; when it is absent, the message is
                // "<missing errorBody>".
                DataResult.ErrorResult(
                        code = code,
                        message = response.errorBody()?.string()
                                ?: "<missing errorBody>"
                )
            }
        } catch (ex: Throwable) {
            Timber.e(ex)
            DataResult.ExceptionResult(ex)
        }
    }
}
