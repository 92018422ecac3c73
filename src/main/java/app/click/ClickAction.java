package app.click;

/**
 * The generated callback for a no-argument lambda in a layout (the play toggle's action): the
 * toggle calls {@link #invoke()}, which hands on to the binding that created it.
 */
public final class ClickAction {
    final ActionListener listener;
    final int sourceId;

    public ClickAction(ActionListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    public void invoke() {
        listener.onPlayClicked();
    }

    public interface ActionListener {
        void onPlayClicked();
    }
}
