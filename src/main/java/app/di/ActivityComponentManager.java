/*
 * Lazily builds and caches one MainActivityInjector per activity. getComponent uses double-checked
 * locking on the lock object. createComponent gets a ComponentPair from the entry point of a
 * ViewModelComponentHolder made for the same activity, then joins its app and activity components.
 */
package app.di;

import app.di2.ComponentPair;
import app.di2.MainActivityInjector;

import android.app.Application;

import activity.BaseActivity;

import dagger.hilt.EntryPoints;

import components.GeneratedComponent;

public final class ActivityComponentManager implements GeneratedComponent<Object> {
  /**
   * Volatile so that the unlocked null check in getComponent sees a fully built injector.
   */
  public volatile MainActivityInjector component;

  public final Object lock = new Object();

  public final BaseActivity activity;
  public final ViewModelComponentHolder viewModelComponent;

  public ActivityComponentManager(BaseActivity activity) {
    this.activity = activity;
    viewModelComponent = new ViewModelComponentHolder(activity);
  }

  /**
   * Creates the component from the entry point of the retained component holder.
   *
   * <p> This method is meant to be called by {@link #getComponent()}, which caches the component in
   * a field.
   */
  public final MainActivityInjector createComponent() {
    // The application must implement GeneratedComponent; otherwise an IllegalStateException is
    // thrown.
    if (activity.getApplication() instanceof GeneratedComponent) {
      ComponentPair componentPair = EntryPoints.get(viewModelComponent, ActivityEntryPoint.class)
        .newComponentBuilder();
      return new MainActivityInjector(componentPair.appComponent, componentPair.activityComponent);
    } else {
      throw new IllegalStateException(
          "Hilt Activity must be attached to an @HiltAndroidApp Application. "
              + (Application.class.equals(activity.getApplication().getClass())
                  ? "Did you forget to specify your Application's class name in your manifest's "
                        + "<application />'s android:name attribute?"
                  : "Found: " + activity.getApplication().getClass()));
    }
  }

  @Override
  public final Object getComponent() {
    if (component == null) {
      synchronized (lock) {
        // Checked again under the lock, so two threads that both pass the first check build only
        // one injector.
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  public interface ActivityEntryPoint {
    ComponentPair newComponentBuilder();
  }
}
