package di

/**
 * What every content API call returns: Retrofit's own response (status, body, error body), which
 * Retrofit builds for suspend functions without any call adapter. RemoteSource.safeCall turns it
 * into a DataResult.
 */
typealias ApiResponse<T> = retrofit2.Response<T>
