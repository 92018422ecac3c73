/*
 * Declares the single injection entry point the base fragment calls for SearchFragment.
 */
package app.search.nav;

import it.garsatix.radiodeejay.presentation.ui.search.SearchFragment;

public interface SearchFragmentInjector {
    void inject(SearchFragment searchFragment);
}
