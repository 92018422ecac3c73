/*
 * Holds the privacy policy web view's url, read from a navigation Bundle; fromBundle throws
 * IllegalArgumentException unless the key is present with a non-null value.
 */
package profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Safe Args arguments of the privacy policy web view (privacyPolicyFragment: url), written by
 * ProfileToPrivacyPolicyDirections. navArgs() finds fromBundle by reflection.
 */
public final class PrivacyPolicyWebViewFragmentArgs implements NavArgs {
    private final String url;

    private PrivacyPolicyWebViewFragmentArgs(String url) {
        this.url = url;
    }

    @NonNull
    public static PrivacyPolicyWebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Set before any read so that values in the Bundle unparcel with the app's class loader.
        bundle.setClassLoader(PrivacyPolicyWebViewFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("url")) {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        // getString gives null for a stored null and for a non-String value under the key, so both
        // reach the check below.
        String url = bundle.getString("url");
        if (url == null) {
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
        return new PrivacyPolicyWebViewFragmentArgs(url);
    }

    @NonNull
    public String getUrl() {
        return url;
    }
}
