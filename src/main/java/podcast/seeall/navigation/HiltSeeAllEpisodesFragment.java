package podcast.seeall.navigation;

import G1.r_2;
import G9.e_2;
import G9.g_2;
import J9.b_2;
import app.ui.base.ToolbarFragment;
import base.viewmodel.BaseViewModel;
import p0.l_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesFragment;

/**
 * Base for SeeAllEpisodesFragment only. Both onAttach overloads cast this to that type, so any
 * other subclass fails on attach.
 */
public abstract class HiltSeeAllEpisodesFragment<B extends l_2, T extends BaseViewModel> extends ToolbarFragment<B, T> implements b_2 {
  public g_2 fragmentComponentManager;

  public boolean disableContextWrapper;

  public volatile e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  // Lazily wraps the base context once the fragment has one.
  public final void initializeComponentContext() {
    // Runs once per instance. Later calls keep the first wrapper and flag, even after attaching to
    // a new context.
    if (fragmentComponentManager == null) {
      fragmentComponentManager = new g_2(super.getContext(), this);
      disableContextWrapper = D9.a_2.a(super.getContext());
    }
  }

  /**
   * componentManager is volatile and is created under componentManagerLock, so concurrent first
   * calls build exactly one e_2.
   */
  @Override
  public final Object b() {
    // Double-checked creation of the component manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new e_2(this);
        }
      }
    }
    return componentManager.b();
  }

  @Override
  public final Context getContext() {
    // Before attach, super.getContext() is null and this returns null. The exception is when an
    // earlier initialization set disableContextWrapper.
    if (super.getContext() == null && !disableContextWrapper) {
      return null;
    }
    initializeComponentContext();
    return fragmentComponentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return F9.a_2.a(
        HiltSeeAllEpisodesFragment.this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Inject only once per instance.
    if (!injected) {
      // The flag is set before the injector call and shared by both onAttach overloads, so
      // injection happens at most once.
      injected = true;
      ((SeeAllEpisodesFragmentInjector) b()).injectSeeAllEpisodesFragment((SeeAllEpisodesFragment) this);
    }
  }

  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater gets a new g_2 wrapper built from the parent inflater.
    return inflater.cloneInContext(new g_2(inflater, this));
  }

  @CallSuper
  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    g_2 fragmentContextWrapper = fragmentComponentManager;
    // This passes on the first attach, while the wrapper is still null. After that it passes only
    // when e_2.c of the existing wrapper is this same activity.
    r_2.d(fragmentContextWrapper == null
        || e_2.c(fragmentContextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SeeAllEpisodesFragmentInjector) b()).injectSeeAllEpisodesFragment((SeeAllEpisodesFragment) this);
    }
  }
}
