/*
 * Dialog button action that opens this app's details page in the Play Store app, or shows a short
 * toast when no Play Store app can handle the link.
 */
package app.first

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import it.garsatix.radiodeejay.presentation.ui.first.FirstActivity

class OpenPlayStoreAction(
    private val activity: FirstActivity,
    private val context: Context
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {

        val uri = Uri.parse("market://details?id=${activity.packageName}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Pinning the intent to the Play Store package keeps other market apps from opening it;
        // resolveActivity then returns null when that app is missing, so the toast replaces a
        // failed startActivity.
        intent.setPackage("com.android.vending")
        if (intent.resolveActivity(activity.packageManager) != null) { // se Play Store installato
            activity.startActivity(intent) // apre Play Store
        } else {
            Toast.makeText(context, "Play Store non disponibile", Toast.LENGTH_SHORT).show()
        }
    }
}
