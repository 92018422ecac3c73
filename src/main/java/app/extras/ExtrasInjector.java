package app.extras;

import it.garsatix.radiodeejay.presentation.ui.account.settings.SettingsFragment;

/**
 * Fills the settings screen's injected fields.
 */
public interface ExtrasInjector {
    void injectSettingsFragment(SettingsFragment settingsFragment);
}
