package app.listeners2;

import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesFragment;

/**
 * Fills the favourites screen's injected fields.
 */
public interface ListenersInjector {
    void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
