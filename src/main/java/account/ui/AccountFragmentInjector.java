package account.ui;

import it.garsatix.radiodeejay.presentation.ui.account.AccountFragment;

/** 
 * Punto di iniezione Hilt per AccountFragment.
 */
public interface AccountFragmentInjector {
    /**
     * Called at most once per fragment, guarded by BaseAccountFragment's injected flag.
     */
    void injectFragment(AccountFragment fragment);
}
