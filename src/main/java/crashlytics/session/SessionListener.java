/*
 * Callback that receives a non-null HandleEventCont as a session event.
 */
package crashlytics.session;

import androidx.annotation.NonNull;

import events.HandleEventCont;

public interface SessionListener {
    void onSession(@NonNull HandleEventCont event);
}
