/*
 * Hooks the see-all episodes fragment into Hilt. It wraps the fragment's context and layout
 * inflaters in Hilt context wrappers, lazily creates one app.di.FragmentComponentManager, and
 * injects the fragment through SeeAllEpisodesFragmentInjector. Either onAttach overload may run;
 * each sets up the context wrapper first and both share the injected flag, so injection happens
 * once. View models come from a factory that ViewModelFactoryProvider builds around the
 * superclass's default factory.
 */
package podcast.seeall.navigation;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.ui.base.ToolbarFragment;
import base.viewmodel.BaseViewModel;
import androidx.databinding.ViewDataBinding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesFragment;

public abstract class HiltSeeAllEpisodesFragment<B extends ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements GeneratedComponentManagerHolder {
  /**
   * Set only inside initializeComponentContext and only while null, so the first wrapper built is
   * the one getContext() keeps returning; nothing here resets it.
   */
  public ViewComponentManager.FragmentContextWrapper fragmentComponentManager;

  /**
   * When true, getContext() returns the wrapper even after the base context has gone null.
   */
  public boolean disableContextWrapper;

  /**
   * Read without the lock on the fast path; volatile makes a fully built manager visible to other
   * threads.
   */
  public volatile app.di.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared by both onAttach overloads so the injector call runs at most once per instance.
   */
  public boolean injected = false;

  // Lazily wraps the base context once the fragment has one.
  public final void initializeComponentContext() {
    if (fragmentComponentManager == null) {
      // Uses super.getContext() because this class's own getContext() calls back into this method.
      fragmentComponentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextWrapper = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * componentManager is volatile and is created under componentManagerLock, so concurrent first
   * calls build exactly one FragmentComponentManager.
   */
  @Override
  public final Object generatedComponent() {
    // Double-checked creation of the component manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new app.di.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final app.di.FragmentComponentManager componentManager() {
    // Called only for its side effect: it guarantees componentManager is no longer null before
    // returning it.
    generatedComponent();
    return componentManager;
  }

  @Override
  public final Context getContext() {
    // Before the first attach disableContextWrapper is still false, so a fragment without a base
    // context gets null instead of a wrapper around nothing.
    if (super.getContext() == null && !disableContextWrapper) {
      return null;
    }
    initializeComponentContext();
    return fragmentComponentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this fragment and the superclass's default factory to ViewModelFactoryProvider, which
    // returns the factory used for this fragment's view models.
    return app.viewmodel.ViewModelFactoryProvider.createFactory(
        HiltSeeAllEpisodesFragment.this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Builds the wrapper before injection, so it already exists when the injector runs.
    initializeComponentContext();
    // Inject only once per instance.
    if (!injected) {
      // The generated component is cast to SeeAllEpisodesFragmentInjector and this to
      // SeeAllEpisodesFragment, so only a SeeAllEpisodesFragment subclass can attach without a
      // ClassCastException.
      injected = true;
      ((SeeAllEpisodesFragmentInjector) generatedComponent()).injectSeeAllEpisodesFragment((SeeAllEpisodesFragment) this);
    }
  }

  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater gets a new FragmentContextWrapper wrapper built from the parent inflater.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Captured before initializeComponentContext so the check sees only what an earlier attach
    // left behind.
    ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = fragmentComponentManager;
    // This passes on the first attach, while the wrapper is still null. After that it passes only
    // when FragmentComponentManager.findActivity of the existing wrapper is this same activity.
    Preconditions.checkState(fragmentContextWrapper == null
        || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Same once-only injection as the Context overload; whichever overload runs first performs it.
    if (!injected) {
      injected = true;
      ((SeeAllEpisodesFragmentInjector) generatedComponent()).injectSeeAllEpisodesFragment((SeeAllEpisodesFragment) this);
    }
  }
}
