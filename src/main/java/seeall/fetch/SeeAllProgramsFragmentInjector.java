package seeall.fetch;

import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsFragment;

/**
 * Injects the dependencies of {@link SeeAllProgramsFragment}.
 */
public interface SeeAllProgramsFragmentInjector {

    /**
     * Called at most once per instance, from the base class's onAttach.
     */
    void injectFragment(SeeAllProgramsFragment fragment);
}
