/*
 * Builds the remote-config data source over four base-URL interceptors that all start with a
 * placeholder host, collects its whole load flow, then sends one request through two of them to
 * see where they rewrite it. Only the first and third interceptors are kept and checked; the other
 * two just fill the constructor. The helper runs a throwaway OkHttp client whose last interceptor
 * records the outgoing URL and answers by itself, so no connection is opened.
 */
package app.remoteconfig2

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.BaseUrlInterceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Remote config: once the config is loaded, the API clients' base-URL interceptors send
 * requests to the endpoints it names (here the defaults the app ships).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseRemoteConfigDataSourceImplTest {

    @Test
    fun loadedConfigPointsTheApiClientsAtItsEndpoints() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The default app is set up only if none exists yet, since initialising it twice in one
        // process fails.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build()
            )
        }
        val app = BaseUrlInterceptor("unset.example")
        val lambda = BaseUrlInterceptor("unset.example")
        val source = FirebaseRemoteConfigDataSourceImpl(
            app, BaseUrlInterceptor("unset.example"), lambda, BaseUrlInterceptor("unset.example"), Moshi.Builder().build()
        )

        // toList collects until the flow completes, so the first state is the loading one and the
        // last the loaded one.
        val states = source.initializeRemoteConfigFlow().toList()
        assertEquals(true, states.first().isLoading)
        assertEquals(true, states.last().isLoaded)

        // Host and path are both replaced: /brands goes out under /api, while the lambda
        // interceptor sends /jwt under /lambda, so each interceptor carries its own base path.
        assertEquals("http://127.0.0.1:3051/api/brands", urlSentThrough(app, "https://unset.example/brands"))
        assertEquals("http://127.0.0.1:3051/lambda/jwt", urlSentThrough(lambda, "https://unset.example/jwt"))
    }

    // The URL a request leaves the interceptor with.
    private fun urlSentThrough(interceptor: BaseUrlInterceptor, url: String): String {
        var sent = ""
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor { chain ->
                sent = chain.request().url.toString()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("".toResponseBody()).build()
            }
            .build()
        // execute runs the chain synchronously, so sent is already set when the response is
        // closed.
        client.newCall(Request.Builder().url(url).build()).execute().close()
        return sent
    }
}
