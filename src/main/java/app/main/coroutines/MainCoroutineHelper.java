/*
 * A component implements this single-method interface to inject an activity.
 */
package app.main.coroutines;

import it.garsatix.radiodeejay.presentation.ui.MainActivity;

/**
 * Fills MainActivity's injected fields.
 */
public interface MainCoroutineHelper {
    void injectActivity(MainActivity activity);
}
