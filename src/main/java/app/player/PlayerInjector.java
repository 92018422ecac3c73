package app.player;

import it.garsatix.radiodeejay.presentation.ui.player.mini.MiniPlayerFragment;

/**
 * Fills the mini player's injected fields.
 */
public interface PlayerInjector {
    void injectMiniPlayerFragment(MiniPlayerFragment miniPlayerFragment);
}
