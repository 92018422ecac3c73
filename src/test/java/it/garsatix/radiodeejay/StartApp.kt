package it.garsatix.radiodeejay

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import contentserver.ContentServer
import it.garsatix.radiodeejay.presentation.TestDJApplication
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity
import kotlinx.coroutines.Job
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.io.FileOutputStream

/**
 * The start command of the README: Robolectric (the host) creates the app's own DJApplication and
 * launcher FirstActivity with the content server of stubs/ answering, runs them until MainActivity
 * shows its first tab, prints the screen's texts and writes target/start/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", application = TestDJApplication::class)
class StartApp {
    @Test
    fun start() {
        val server = ContentServer()
        server.start(3051) // the port of the app's endpoints (remote-config defaults)
        try {
            val main = launch()
            online(main)
            runUntil { texts(main.window.decorView).size > 3 }
            // the on-air programme's and the program cards' pictures, from the server
            pictures(main.window.decorView, View.NO_ID)
            pictures(main.window.decorView, R.id.card_image)
            runUntil { !main.binding.overlayView.isShown } // no "Connection error" once the network is up
            texts(main.window.decorView).forEach { println(it) }
            screenshot(main.window.decorView, File("target/start/main.png"))
        } finally {
            server.stop()
        }
    }

    companion object {
        /** The player of the media service's session, the one the app's MediaController reaches. */
        fun servicePlayer(): ExoPlayer =
            ReflectionHelpers.getStaticField<Map<String, MediaSession>>(MediaSession::class.java, "SESSION_ID_TO_SESSION_MAP")
                .values.single().player as ExoPlayer

        /**
         * Opens the app as the launcher (or a push's click) does: FirstActivity, started by [intent],
         * forwards its data and extras to MainActivity once it has loaded the station's brand.
         */
        fun launch(intent: Intent? = null): MainActivity {
            val first = Robolectric.buildActivity(FirstActivity::class.java, intent).setup().get()
            val forward = runUntil { first.window.decorView.viewTreeObserver.dispatchOnPreDraw(); shadowOf(first).nextStartedActivity }
            return Robolectric.buildActivity(MainActivity::class.java, forward).setup().get()
        }

        /** The Wi-Fi comes up as on a phone online: the app's network callbacks hear of it (Robolectric reports no network by itself). */
        fun online(main: MainActivity) =
            runUntil { shadowOf(main.getSystemService(ConnectivityManager::class.java)).networkCallbacks.takeIf { it.isNotEmpty() } }
                .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }

        /** The screen the activity's nav host shows. */
        fun MainActivity.current(): Fragment? =
            supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

        /** How many coroutines [vm] runs now (its loads and the flows it follows). */
        fun running(vm: ViewModel): Int = vm.viewModelScope.coroutineContext[Job]!!.children.count { it.isActive }

        /** Lets the main looper and the app's background work run until [done] gives a value. */
        fun <T : Any> runUntil(seconds: Int = 30, done: () -> T?): T {
            repeat(seconds * 20) {
                TestDJApplication.crash?.let { throw AssertionError("the app crashed", it) }
                // the main thread's clock moves with the wait, so delayed posts (frames, debounces) run
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                done()?.takeIf { it != false }?.let { return it }
                Thread.sleep(50)
            }
            error("nothing after $seconds s")
        }

        /** Waits until a sign-in the user started has ended as the app sees it (gateway login answered): its snackbar says so. */
        fun signInEnded(main: MainActivity) = runUntil { main.getString(R.string.logout_action) in texts(main.window.decorView) }

        /** Waits until the shown image views [id] under [root] all show a picture, and gives them. */
        fun pictures(root: View, id: Int): List<ImageView> = runUntil {
            (root as ViewGroup).descendants.filterIsInstance<ImageView>().filter { it.id == id && it.isShown }.toList()
                .takeIf { it.isNotEmpty() && it.all { v -> v.drawable != null } }
        }

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun screenshot(root: View, file: File) {
            val w = root.resources.displayMetrics.widthPixels
            val h = root.resources.displayMetrics.heightPixels
            root.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
            root.layout(0, 0, w, h)
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // that first frame starts the pictures' cross-fades (Glide's, 300 ms); the PNG is a frame after them
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            bitmap.eraseColor(0)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $file")
        }
    }
}
