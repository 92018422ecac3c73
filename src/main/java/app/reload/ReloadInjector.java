package app.reload;

import it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsFragment;

/**
 * Fills the reload tab's injected fields.
 */
public interface ReloadInjector {
    void injectReloadAllProgramsFragment(ReloadAllProgramsFragment reloadAllProgramsFragment);
}
