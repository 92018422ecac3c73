package programs;

import it.garsatix.radiodeejay.presentation.ui.radio.program.ProgramsFragment;

// Injects the dependencies of a ProgramsFragment.
public interface ProgramsFragmentInjector {
    /**
     * BaseInjectedFragment calls this at most once per fragment instance, guarded by its injected
     * flag.
     */
    void inject(ProgramsFragment arg);
}
