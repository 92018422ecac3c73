/*
 * Keeps one Session model in a simple store named "session" over the given preferences, with
 * Session() as its factory.
 */
package app.session

import com.onesignal.common.modeling.SimpleModelStore
import com.onesignal.common.modeling.SingletonModelStore
import preferences.Preferences

open internal class SessionModelStore(prefs: Preferences) : SingletonModelStore<Session>(
    SimpleModelStore({ Session() }, "session", prefs)
)
