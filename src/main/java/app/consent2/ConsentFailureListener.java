package app.consent2;

import androidx.annotation.RecentlyNonNull;

/**
 * Failure side of form loading. A successfully loaded form arrives through ConsentLoadListener
 * instead.
 */
public interface ConsentFailureListener {
    /**
     * Callback for an error that occurred while loading the consent form.
     *
     * @param formError the error.
     */
    void onConsentFormLoadFailure(@RecentlyNonNull ConsentFormError formError);
}
