/*
 * Runs under Robolectric with a plain Application, so the default FirebaseApp is created here with
 * minimal options when none exists yet. Each listed Remote Config key is parsed with the
 * RemoteConfig model it maps to. The content endpoints must point at the loopback port. A
 * ContentServer on a free port is then asked for its brands under apiBaseUrl, and the ids it
 * serves must equal the ids that remoteBrands allows.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import contentserver.ContentData
import contentserver.ContentServer
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URL

/**
 * With no fetched template, Remote Config answers with the defaults the app ships: each key the app
 * reads parses into its RemoteConfig model, and the content endpoints lead to the local content
 * server, which serves the brands the config allows.
 */
@RunWith(RobolectricTestRunner::class)
// Only the default Firebase app is needed, not the app's start-up.
@Config(application = Application::class)
class RemoteConfigDefaultsTest {

    @Test
    fun shippedDefaultsParseAndLeadToTheLocalContentServer() {
        val context = RuntimeEnvironment.getApplication()
        // initializeApp throws for an app name that is already taken, so the default app is
        // created only once per process.
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            val options = FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("project").build()
            FirebaseApp.initializeApp(context, options)
        }
        val config = FirebaseRemoteConfig.getInstance()
        // As the app's Moshi: generated adapters first, reflection for models without one.
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        val models = mapOf(
            "appEndpoints" to RemoteConfig.Endpoints::class.java,
            "appEndpoints2" to RemoteConfig.Endpoints::class.java,
            "lambdaJwtEndpoints" to RemoteConfig.Endpoints::class.java,
            "authWebViewEndpoints" to RemoteConfig.Endpoints::class.java,
            "contattiEndpoint" to RemoteConfig.SingleEndpoint::class.java,
            "gameEndpoint" to RemoteConfig.SingleEndpoint::class.java,
            "advertising" to RemoteConfig.Advertising::class.java,
            "triton" to RemoteConfig.Triton::class.java,
            "privacy" to RemoteConfig.Privacy::class.java,
            "accessibility" to RemoteConfig.Accessibility::class.java,
            "newVersionPopup" to RemoteConfig.NewVersionPopup::class.java,
            "remoteBrands" to RemoteConfig.RemoteBrands::class.java,
        )
        // The key is the failure message. A JSON null fails the assertion, while malformed JSON
        // throws from fromJson.
        models.forEach { (key, type) -> assertNotNull(key, moshi.adapter(type).fromJson(config.getString(key))) }

        val content = moshi.adapter(RemoteConfig.Endpoints::class.java).fromJson(config.getString("appEndpoints"))!!
        // Only the host and port are checked here; the request below is sent to the test's own
        // port and joins only apiBaseUrl to it.
        assertEquals("http://127.0.0.1:3051", content.apiHost)
        val allowed = moshi.adapter(RemoteConfig.RemoteBrands::class.java)
            .fromJson(config.getString("remoteBrands"))!!.allowed.map { it.id }

        val server = ContentServer(ContentData.load())
        val port = server.start(0)
        try {
            // apiBaseUrl is placed straight after the port's slash, so it must not start with a
            // slash of its own.
            val answer = URL("http://127.0.0.1:$port/${content.apiBaseUrl}/brands").openStream()
                .source().buffer().use { JsonReader.of(it).readJsonValue() } as Map<*, *>
            val served = (answer["results"] as List<*>).map { (it as Map<*, *>)["id"] }
            // Served ids are untyped values from readJsonValue, so they are sorted by their text.
            // Both lists must then match element by element, duplicates included.
            assertEquals(served.sortedBy { it.toString() }, allowed.sorted())
        } finally {
            // Runs even when an assertion fails, so the port is released for later tests.
            server.stop()
        }
    }
}
