/*
 * Holds two untyped objects and implements three callback interfaces, and each callback casts
 * those objects to different types. An instance therefore works only for the interface whose
 * expected types were given to the constructor.
 */
package app.series.detail;

import android.view.View;

import app.epoxy.models.RadioEpisodeListItemModel;
import app.epoxy.models.RadioEpisodeListItemView;

import com.airbnb.epoxy.X_2;
import com.airbnb.epoxy.w_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.C_2;

import it.android.gedi.onepodcast.domain.model.content.Audio;
import it.garsatix.radiodeejay.presentation.ui.account.download.detail.ProgramDetailSeeAllEpisodesPillsController;

public final class ListenerPair implements
        X_2,
        Continuation,
        a7.a_2.a_3 {

    public final Object first;
    public final Object second;

    public ListenerPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Forwards the same state to first and then to second, both cast to the a7.a_2.a_3 type.
     */
    @Override
    public void d(a7.b_2 state) {
        ((a7.a_2.a_3) first).d(state);
        ((a7.a_2.a_3) second).d(state);
    }

    /**
     * Expects first to be the pills controller and second the Audio, and passes the clicked model,
     * holder, view and position along.
     */
    @Override
    public void f(w_2 model, Object viewHolder, View view, int position) {
        ProgramDetailSeeAllEpisodesPillsController.downloadEpisode(
                (ProgramDetailSeeAllEpisodesPillsController) first,
                (Audio) second,
                (RadioEpisodeListItemModel) model,
                (RadioEpisodeListItemView) viewHolder,
                view,
                position);
    }

    /**
     * While synchronized on the first object, removes the key held in second from its b field,
     * then returns the task unchanged.
     */
    @Override
    public Object then(Task task) {
        C_2 deduplicator = (C_2) first;
        String key = (String) second;
        synchronized (deduplicator) {
            deduplicator.b.remove(key);
            return task;
        }
    }
}
