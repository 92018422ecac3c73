package it.garsatix.radiodeejay.presentation.ui.account.profile;

import androidx.annotation.NonNull;

import app.profile.ProfileToPrivacyPolicyDirections;

/** Safe Args directions of the profile screen; the action class is app.profile.ProfileToPrivacyPolicyDirections. */
public final class ProfileFragmentDirections {
    private ProfileFragmentDirections() {
    }

    @NonNull
    public static ProfileToPrivacyPolicyDirections actionProfileFragmentToPrivacyPolicyFragment(@NonNull String url) {
        return new ProfileToPrivacyPolicyDirections(url);
    }
}
