package program.detail;

import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailFragment;

/** Injects the members of a {@link ProgramDetailFragment}. */
public interface ProgramDetailFragmentInjector {

    /**
     * HiltFragment calls this at most once per instance, guarded by its injected flag.
     */
    void inject(ProgramDetailFragment fragment);

}
