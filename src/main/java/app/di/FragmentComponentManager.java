package app.di;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.di2.AppComponent;
import app.di2.FragmentInjector;
import app.di2.MainActivityInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import dagger.hilt.EntryPoints;

import components.GeneratedComponent;

public final class FragmentComponentManager implements GeneratedComponent<Object> {
  /**
   * This field must be volatile for double check locking to work properly.
   */
  public volatile FragmentInjector component;

  public final Object lock = new Object();

  public final Fragment fragment;

  public FragmentComponentManager(Fragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns the fragment component, creating it on first use.
   */
  @Override
  public final Object getComponent() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  /**
   * Unwraps context wrappers until an {@link Activity} or a plain context is reached.
   */
  public static final Context unwrapActivity(Context context) {
    // Stops at an Activity even though Activity is itself a ContextWrapper. A context that is not
    // a wrapper comes back unchanged.
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context;
  }

  /**
   * Creates the component from the host's entry point.
   *
   * <p> This method is meant to be called by {@link #getComponent()}, which caches the component in
   * a field.
   */
  public final FragmentInjector createComponent() {
    // Before attach, getHost() is null. This check reports that clearly instead of failing inside
    // the cast below.
    if (fragment.getHost() == null) {
      throw new NullPointerException("Hilt Fragments must be attached before creating the "
          + "component.");
    }

    // The host must hold a component (GeneratedComponentManager), because its entry point supplies both the app
    // and activity components.
    Preconditions.checkState(
        fragment.getHost() instanceof GeneratedComponentManager,
        "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s",
        fragment.getHost().getClass());

    MainActivityInjector activityInjector = EntryPoints.get(fragment.getHost(), FragmentEntryPoint.class)
      .newComponentBuilder();
    // The fragment component shares the activity injector's app component.
    return new FragmentInjector(activityInjector.getAppComponent(), activityInjector);
  }

  public interface FragmentEntryPoint {
    MainActivityInjector newComponentBuilder();
  }
}
