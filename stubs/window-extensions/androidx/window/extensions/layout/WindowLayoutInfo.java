// Stand-in for androidx.window.extensions (layout.WindowLayoutInfo), which devices provide and no
// registry serves. Written from app/window/layout/ConsumerWindowLayoutProvider.kt.
package androidx.window.extensions.layout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class WindowLayoutInfo {
    private final List<DisplayFeature> displayFeatures;

    public WindowLayoutInfo(@NonNull List<DisplayFeature> displayFeatures) {
        this.displayFeatures = new ArrayList<>(displayFeatures);
    }
}
