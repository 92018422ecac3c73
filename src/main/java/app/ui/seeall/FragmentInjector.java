/*
 * Injection entry point that the fragment's generated component is cast to before it injects
 * SeeAllFavoritesFragment.
 */
package app.ui.seeall;

import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesFragment;

public interface FragmentInjector {
    void inject(SeeAllFavoritesFragment seeAllFavoritesFragment);
}
