package app.click;

import android.view.View;

/**
 * The click listener the data binding compiler generates for an {@code android:onClick} lambda: a
 * binding creates one per bound view, each with its own source id, and answers all of them in one
 * {@link Listener#onCallback(int)} that switches on that id.
 */
public final class ClickCallback implements View.OnClickListener {
    final Listener listener;
    final int sourceId;

    public ClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onCallback(sourceId);
    }

    public interface Listener {
        void onCallback(int sourceId);
    }
}
