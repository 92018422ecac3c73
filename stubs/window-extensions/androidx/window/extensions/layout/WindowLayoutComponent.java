// Stand-in for androidx.window.extensions (layout.WindowLayoutComponent), which devices provide and no
// registry serves. Written from app/window/layout/*.kt; only a type here: no device supplies one, so
// nothing registers with it.
package androidx.window.extensions.layout;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(@NonNull Context context, @NonNull Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutInfoListener(@NonNull Consumer<WindowLayoutInfo> consumer);
}
