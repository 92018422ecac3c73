package modules;

import android.app.Application;

/**
 * Supplies the application to the object graph, wherever a Context or the app itself is needed.
 */
public final class ApplicationModule {
  public final Application application;

  public ApplicationModule(Application application) {
    this.application = application;
  }
}
