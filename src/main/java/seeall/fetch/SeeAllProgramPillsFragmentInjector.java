package seeall.fetch;

import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsFragment;

/**
 * Injects the dependencies of {@link SeeAllProgramPillsFragment}.
 */
public interface SeeAllProgramPillsFragmentInjector {

    /**
     * Called at most once per instance, from the base class's onAttach.
     */
    void injectFragment(SeeAllProgramPillsFragment fragment);
}
