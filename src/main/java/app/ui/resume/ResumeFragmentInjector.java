package app.ui.resume;

import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeFragment;

/**
 * Injects the dependencies of a {@link SeeAllResumeFragment}.
 */
public interface ResumeFragmentInjector {
    /**
     * This is called from BaseInjectableFragment.onAttach at most once per fragment, guarded by
     * its injected flag.
     */
    void inject(SeeAllResumeFragment fragment);
}
