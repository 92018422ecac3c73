package components;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An object that holds a component and hands it out: the application, an activity or fragment
 * manager. It is Hilt's GeneratedComponentManager under the app's name, so a Hilt holder can return
 * it from componentManager() and EntryPoints.get unwraps it.
 */
public interface GeneratedComponent<T> extends GeneratedComponentManager<T> {
  T getComponent();

  @Override
  default T generatedComponent() {
    return getComponent();
  }
}
