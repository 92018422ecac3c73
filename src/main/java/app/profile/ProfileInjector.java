/*
 * Interface the profile base fragment casts its component to and calls once per instance.
 */
package app.profile;

import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment;

public interface ProfileInjector {
    void injectProfile(ProfileFragment fragment);
}
