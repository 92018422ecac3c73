package search;

import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchFragment;

/**
 * Injects the fields of a SeeAllSearchFragment (Hilt's SeeAllSearchFragment_GeneratedInjector);
 * BaseFragment calls it once per instance.
 */
public interface SearchInjector {
    void inject(SeeAllSearchFragment seeAllSearchFragment);
}
