package app.consent2;

import androidx.annotation.RecentlyNonNull;

/** A successful load callback for the consent form. */
public interface ConsentLoadListener {
    /**
     * The loaded form is annotated as non-null, so callers need no null check.
     */
    void onConsentFormLoadSuccess(@RecentlyNonNull ConsentForm consentForm);
}
