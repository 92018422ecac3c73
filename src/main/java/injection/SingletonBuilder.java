package injection;

import android.app.Application;

/**
 * What the singleton component is built from: the application it serves.
 */
public final class SingletonBuilder {
  public final Application application;

  public SingletonBuilder(Application application) {
    this.application = application;
  }
}
