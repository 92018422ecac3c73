package app.series.detail;

import android.view.View;

import app.epoxy.models.RadioEpisodeListItemModel;
import app.epoxy.models.RadioEpisodeListItemView;

import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.EpoxyModel;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.RequestDeduplicator;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.garsatix.radiodeejay.presentation.ui.account.download.detail.ProgramDetailSeeAllEpisodesPillsController;

/**
 * The meaning of first and second depends on which interface method is called. Each method casts
 * them to its own pair of types.
 */
public final class ListenerPair implements
        OnModelClickListener,
        Continuation,
        com.google.firebase.inject.Deferred.DeferredHandler {

    public final Object first;
    public final Object second;

    public ListenerPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void handle(com.google.firebase.inject.Provider state) {
        ((com.google.firebase.inject.Deferred.DeferredHandler) first).handle(state);
        ((com.google.firebase.inject.Deferred.DeferredHandler) second).handle(state);
    }

    @Override
    public void onClick(EpoxyModel model, Object viewHolder, View view, int position) {
        ProgramDetailSeeAllEpisodesPillsController.downloadEpisode(
                (ProgramDetailSeeAllEpisodesPillsController) first,
                (Audio) second,
                (RadioEpisodeListItemModel) model,
                (RadioEpisodeListItemView) viewHolder,
                view,
                position);
    }

    @Override
    public Object then(Task task) {
        RequestDeduplicator deduplicator = (RequestDeduplicator) first;
        String key = (String) second;
        // The key is removed while holding the deduplicator's own lock. The task is returned
        // unchanged, so the chain keeps its result.
        synchronized (deduplicator) {
            deduplicator.getTokenRequests.remove(key);
            return task;
        }
    }
}
