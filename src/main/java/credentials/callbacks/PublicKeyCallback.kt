/*
 * Invoked with a PendingIntent for public key credential creation, it sets the activity's b to
 * true and starts the intent sender for a result under the stored request code.
 */
package credentials.callbacks

import android.app.PendingIntent
import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity

internal class PublicKeyCallback (
    private val activity: HiddenActivity,
    private val requestCode: Int
) : (PendingIntent) -> Unit {
    override fun invoke(result: PendingIntent) {
        try {
            activity.b = true
            activity.startIntentSenderForResult(
                result.intentSender,
                requestCode,
                null,
                0,
                0,
                0,
                null,
            )
        } catch (e: IntentSender.SendIntentException) {
            // Unlike the sign-in callbacks, a send failure is reported as CREATE_UNKNOWN, with the
            // exception's message appended.
            activity.a(
                activity.a!!,
                "CREATE_UNKNOWN",
                "During public key credential, found IntentSender failure on public key creation: " + e.message
            )
        }
    }
}
