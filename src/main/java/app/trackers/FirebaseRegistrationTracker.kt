package app.trackers

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/**
 * Reports a finished registration to Firebase Analytics as its standard sign-up event.
 */
class FirebaseRegistrationTracker : Tracker {
    override fun trackRegistration() {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
    }
}
