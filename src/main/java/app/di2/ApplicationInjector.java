/*
 * A single-method injector that BaseApplication.onCreate uses to fill the application's fields.
 */
package app.di2;

import it.garsatix.radiodeejay.presentation.DJApplication;

public interface ApplicationInjector {
    void inject(DJApplication application);
}
