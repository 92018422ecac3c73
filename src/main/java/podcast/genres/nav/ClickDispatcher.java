/*
 * Click listener that forwards a view click to one of three controller handlers, chosen by kind.
 * Kind 0 calls PodcastByGenreController.onEpisodeClick, kind 1 calls
 * SeeAllEpisodesController.onShareClick, and any other kind calls
 * SearchController.onSearchTermClick. Each branch casts the item and the controller to the types
 * it expects.
 */
package podcast.genres.nav;

import android.view.View;

import com.airbnb.epoxy.r_2;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreController;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesController;
import it.garsatix.radiodeejay.presentation.ui.search.SearchController;

import java.io.Serializable;

public final class ClickDispatcher implements View.OnClickListener {
    public final r_2 controller;
    public final Serializable item;
    // Selects which controller handles the click
    public final int kind;

    /**
     * kind must match the runtime types of controller and serializable, otherwise onClick throws
     * ClassCastException.
     */
    public ClickDispatcher(r_2 controller, Serializable serializable, int i) {
        this.kind = i;
        this.controller = controller;
        this.item = serializable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // Kind 0 needs an Audio item and a PodcastByGenreController.
                PodcastByGenreController.onEpisodeClick(v, (Audio) this.item, (PodcastByGenreController) this.controller);
                return;
            case 1:
                SeeAllEpisodesController.onShareClick((Audio) this.item, (SeeAllEpisodesController) this.controller, v);
                return;
            // Any kind other than 0 or 1 lands here, and the item must be a String.
            default:
                SearchController.onSearchTermClick((SearchController) this.controller, (String) this.item, v);
                return;
        }
    }

    /**
     * Shortcut that always produces kind 1, so the types already match the share branch.
     */
    public ClickDispatcher(Audio item, SeeAllEpisodesController controller) {
        this.kind = 1;
        this.item = item;
        this.controller = controller;
    }
}
