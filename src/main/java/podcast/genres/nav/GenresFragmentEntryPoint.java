/*
 * Injection hook through which the generated component supplies a GenresFragment's dependencies.
 */
package podcast.genres.nav;

import it.garsatix.radiodeejay.presentation.ui.podcast.genres.GenresFragment;

public interface GenresFragmentEntryPoint {
    void injectGenresFragment(GenresFragment genresFragment);
}
