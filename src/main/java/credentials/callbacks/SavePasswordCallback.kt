/*
 * Invoked with a y4.i_2 result, it sets the activity's b to true before the try block, then starts
 * the intent sender held in result.a under the stored request code.
 */
package credentials.callbacks

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity

internal class SavePasswordCallback(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : (y4.i_2) -> Unit {
    override fun invoke(result: y4.i_2) {
        activity.b = true
        try {
            activity.startIntentSenderForResult(
                result.a.intentSender,
                requestCode,
                null,
                0,
                0,
                0,
                null,
            )
        } catch (e: IntentSender.SendIntentException) {
            // A send failure is reported as CREATE_UNKNOWN through the activity's a.
            activity.a(
                activity.a!!,
                "CREATE_UNKNOWN",
                "During save password, found UI intent sender failure: " + e.message
            )
        }
    }
}
