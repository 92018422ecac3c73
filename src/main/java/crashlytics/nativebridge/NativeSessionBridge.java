/*
 * Contract for a native crash-session backend: check for or open a session, get its file factory,
 * report availability.
 */
package crashlytics.nativebridge;

import androidx.annotation.NonNull;

import content.ContentId;

public interface NativeSessionBridge {
    boolean hasSession(@NonNull String sessionId);

    @NonNull
    ItemListFactory getSessionFile(@NonNull String sessionId);

    boolean isAvailable();

    void openSession(@NonNull String sessionId, long timestamp, @NonNull ContentId sessionData);
}
