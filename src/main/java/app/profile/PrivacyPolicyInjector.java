/*
 * Interface the base fragment casts its component to, calling it once per instance.
 */
package app.profile;

import it.garsatix.radiodeejay.presentation.ui.account.profile.PrivacyPolicyWebViewFragment;

public interface PrivacyPolicyInjector {
    void injectPrivacyPolicy(PrivacyPolicyWebViewFragment fragment);
}
