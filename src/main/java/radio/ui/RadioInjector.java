/*
 * Injection hook: inject receives a RadioFragment to supply its dependencies.
 */
package radio.ui;

import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment;

public interface RadioInjector {
    void inject(RadioFragment fragment);
}
