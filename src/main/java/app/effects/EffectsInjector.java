package app.effects;

import it.garsatix.radiodeejay.presentation.ui.game.GameFragment;

/**
 * Fills the game web view's injected fields.
 */
public interface EffectsInjector {
    void injectGameFragment(GameFragment gameFragment);
}
