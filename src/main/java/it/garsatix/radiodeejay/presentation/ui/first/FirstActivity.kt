/*
 * Starts the app behind a splash screen and ties a loading dialog to the loading flag of its view
 * model, FirstVM. A pre-draw listener on the content view can show an update popup, and
 * forwardToMain later hands the launch intent on to MainActivity and closes this screen.
 */
package it.garsatix.radiodeejay.presentation.ui.first

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.databinding.ActivityNewMutinaBinding
import app.calendar.dialog.DialogBuilder
import app.first.BaseActivity
import app.first.ShowUpdatePopupOnPreDraw
import logging.Logger as Logger2
import it.garsatix.radiodeejay.presentation.ui.MainActivity

class FirstActivity : BaseActivity() {
    val viewModel: FirstVM by viewModels()

    /**
     * Built on first use, since the builder needs this activity as its context.
     */
    private val loadingDialog: Dialog by lazy {
        DialogBuilder.create(this)
            .setTitle(2132017438)
            .setMessage(2132017504)
            .setGravity(Gravity.TOP)
            .setIcon(2131099708)
            .build()
    }
    private val connectionErrorDialog: Dialog by lazy {
        DialogBuilder.create(this)
            .setTitle(2132017469)
            .setMessage(2132017498)
            .setIcon(2131099708)
            .setGravity(Gravity.TOP)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shows the dialog while loading is false and dismisses it while true; as loading starts
        // true, nothing is shown at first.
        viewModel.loading.observe(this) {
            if (!it)
                loadingDialog.show()
            else loadingDialog.dismiss()
        }

        installSplashScreen()

        findViewById<View>(android.R.id.content).run {
            val showUpdatePopupOnPreDraw = ShowUpdatePopupOnPreDraw(this@FirstActivity, this)
            // A pre-draw listener runs before each frame of the content view is drawn.
            viewTreeObserver.addOnPreDrawListener(showUpdatePopupOnPreDraw)
        }

        val binding: ActivityNewMutinaBinding =
            ActivityNewMutinaBinding.inflate(layoutInflater, null, false)

        Logger2.setTag("FirstActivity")
        Logger2.log("intent extras: " + intent.extras)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window being
        // torn down.
        loadingDialog.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Copies the launch data URI and any extras into a MainActivity intent, then finishes so
         * Back does not return here.
         */
        fun forwardToMain(current: FirstActivity) {
            val myIntent: Intent = current.intent
            val intent = Intent(current, MainActivity::class.java)
            intent.data = myIntent.data
            val bundle: Bundle? = myIntent.extras
            if (bundle != null)
                intent.putExtras(bundle)
            current.startActivity(intent)
            current.finish()
        }
    }
}
