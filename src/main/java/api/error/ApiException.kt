/*
 * Exception carrying a status code, optional response text and optional retry seconds.
 */
package api.error

class ApiException(
    val statusCode: Int,
    val response: String? = null,
    val retryAfterSeconds: Int? = null
) : Exception()
