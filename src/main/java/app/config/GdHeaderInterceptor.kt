/*
 * OkHttp interceptor that rebuilds each outgoing request with a webview flag header and a fixed
 * user agent, replacing any existing values, before passing it down the chain.
 */
package app.config

import okhttp3.Interceptor
import okhttp3.Response

class GdHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            header("gd-facet-webview", "true")
            header("User-agent", "gd-facet-webview gd-app-player-android")
        }.build()
        return chain.proceed(request)
    }


}
