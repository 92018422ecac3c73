package app.di;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A {@link ContextWrapper} for views.
 *
 * <p>This wrapper pulls the wrapped context's LayoutInflater and clones it, replacing the base
 * context with itself. Both inflaters are dropped when the owner is destroyed.
 */
public final class ViewContextWrapper extends ContextWrapper {
  /* Cached LayoutInflater, cloned from the base inflater with the current context */
  public LayoutInflater cachedInflater;
  /* Base LayoutInflater, given or taken from baseContext */
  public LayoutInflater baseInflater;

  /**
   * No inflater is given here, so baseInflater starts null and is fetched from the base context on
   * the first request.
   */
  public ViewContextWrapper(Context base, Fragment owner) {
    super(base);

    LifecycleEventObserver observer = new LifecycleEventObserver() {
      @Override
      public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Both inflaters are dropped together when the owner is destroyed. A later request
        // rebuilds them from the base context.
        if (event == Lifecycle.Event.ON_DESTROY) {
          cachedInflater = null;
          baseInflater = null;
        }
      }
    };
    baseInflater = null;
    owner.getLifecycle().addObserver(observer);
  }

  public ViewContextWrapper(LayoutInflater inflater, Fragment owner) {
    super(inflater.getContext());
    LifecycleEventObserver observer = new LifecycleEventObserver() {
      @Override
      public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
          cachedInflater = null;
          baseInflater = null;
        }
      }
    };
    baseInflater = inflater;
    owner.getLifecycle().addObserver(observer);
  }

  @Override
  public Object getSystemService(String name) {
    // Only the layout inflater is wrapped. Every other service comes straight from the base
    // context.
    if (!"layout_inflater".equals(name)) {
      return getBaseContext().getSystemService(name);
    }
    if (cachedInflater == null) {
      if (baseInflater == null) {
        baseInflater =
            (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
      }
      // Cloning with this wrapper as context makes inflated views see the wrapper. The clone is
      // reused until destroy clears it.
      cachedInflater = baseInflater.cloneInContext(this);
    }
    return cachedInflater;
  }
}
