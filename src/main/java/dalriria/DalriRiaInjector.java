/*
 * Implemented by the object that HiltDalriRiaFragment's generatedComponent() returns and casts to
 * this type.
 */
package dalriria;

import it.garsatix.radiodeejay.presentation.ui.account.download.see_all.DalriRiaFragment;

public interface DalriRiaInjector {
    void injectFragment(DalriRiaFragment dalriRiaFragment);
}
