package app.webradio;

import it.garsatix.radiodeejay.presentation.ui.radio.webradio.WebRadiosFragment;

/**
 * Fills the web radio list's injected fields.
 */
public interface WebRadiosInjector {
    void injectWebRadiosFragment(WebRadiosFragment webRadiosFragment);
}
