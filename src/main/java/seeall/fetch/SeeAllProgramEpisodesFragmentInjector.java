package seeall.fetch;

import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesFragment;

/**
 * Injects the dependencies of {@link SeeAllProgramEpisodesFragment}.
 */
public interface SeeAllProgramEpisodesFragmentInjector {

    /**
     * Called at most once per instance, from the base class's onAttach.
     */
    void injectFragment(SeeAllProgramEpisodesFragment fragment);
}
