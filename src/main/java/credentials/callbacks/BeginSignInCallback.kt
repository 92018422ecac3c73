/*
 * Invoked with a y4.c_2 result, it sets the activity's b to true and then starts that result's
 * intent sender for a result under the stored request code.
 */
package credentials.callbacks

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity

internal class BeginSignInCallback(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : (y4.c_2) -> Unit {
    override fun invoke(result: y4.c_2) {
        activity.b = true
        try {
            activity.startIntentSenderForResult(
                result.a.intentSender,
                requestCode,
                null,
                0,
                0,
                0,
                null
            )
        } catch (e: IntentSender.SendIntentException) {
            // A failed send is reported as GET_UNKNOWN; the !! throws NullPointerException if the
            // activity's a is null.
            activity.a(
                activity.a!!,
                "GET_UNKNOWN",
                "During begin sign in, one tap ui intent sender failure: " + e.message
            )
        }
    }
}
