package network

import logging.Logger as Logger2
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that sends every request over https to the configured host, putting the base path
 * segments in front of the request's own path segments.
 *
 * To opt out of this, add a header named "no-replace-url-header"; it is removed before the request is sent.
 */
class BaseUrlInterceptor(
  baseHost: String
) : Interceptor {
  /**
   * Setters may run on other threads than OkHttp's, so these fields are volatile.
   */
  @Volatile
  private var host: String = baseHost
  @Volatile
  private var basePath = ""

  /**
   * Comes from splitting basePath on "/"; only this list is read when requests are rewritten.
   */
  @Volatile
  private var pathSegments: List<String> = emptyList()

  fun setBasePath(value: String) {
    Logger2.log("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
    Logger2.log("Changing basePath from '$basePath' to '$value'")
    Logger2.log("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
    basePath = value
    pathSegments = basePath.split("/")
  }

  fun setHost(value: String) {
    Logger2.log("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
    Logger2.log("Changing host from '$host' to '$value'")
    Logger2.log("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
    host = value
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val requestHeaders = request.headers
    // This shadows the field: it holds the request's own segments.
    val pathSegments = request.url.encodedPathSegments

    // Opted-out requests keep their original scheme, host and path.
    if (requestHeaders.names().contains("no-replace-url-header")) {
      val newRequest = request.newBuilder()
        .removeHeader("no-replace-url-header")
        .build()
      return chain.proceed(newRequest)
    }

    /**
     * Switch scheme and host, then rebuild the path as base path segments followed by the original ones
     */
    // The host may carry its own scheme and port (a local server, "http://127.0.0.1:3051"); a bare
    // host is reached over https on the default port.
    val origin = (if ("://" in host) host else "https://$host").toHttpUrl()
    val url = request.url.newBuilder()
      .scheme(origin.scheme)
      .host(origin.host)
      .port(origin.port)
    for (s in pathSegments) {
      url.removePathSegment(0)
    }
    for (path in this.pathSegments) {
      url.addEncodedPathSegments(path)
    }
    for (path in pathSegments) {
      url.addEncodedPathSegments(path)
    }

    val newRequest = request.newBuilder()
      .url(url.build())
      .build()

    return chain.proceed(newRequest)
  }
}
