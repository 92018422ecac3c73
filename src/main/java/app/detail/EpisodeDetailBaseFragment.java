/*
 * Adds Hilt dependency injection to the episode detail fragment as a base class between it and
 * BaseToolbarFragment. It wraps the host context once in a fragment context wrapper and builds the
 * fragment's component lazily under a lock. On attach it injects the fragment through
 * EpisodeDetailFragmentInjector at most once per instance. getContext and onGetLayoutInflater hand
 * out the wrapper rather than the raw host context, and view models come from a factory that
 * ViewModelFactoryProvider builds around the default one.
 */
package app.detail;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailFragment;

import androidx.databinding.ViewDataBinding;
import base.viewmodel.BaseViewModel;
import app.ui.base.BaseToolbarFragment;

public abstract class EpisodeDetailBaseFragment<B extends ViewDataBinding, T extends BaseViewModel> extends BaseToolbarFragment<B, T> implements GeneratedComponentManagerHolder {
    /**
     * Created on the first call to initComponentManager and reused after that.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile so that the unlocked first check in generatedComponent sees a fully published
     * manager.
     */
    public volatile app.di.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set together with contextWrapper. When true, getContext returns the wrapper even after the
     * host context is gone.
     */
    public boolean hasBaseContext;
    /**
     * Shared by both onAttach overloads, so whichever runs first performs the injection.
     */
    public boolean injected = false;

    public final void initComponentManager() {
        // Only the first call does any work; later calls keep the wrapper built from the first
        // host context.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Called for its side effect of creating componentManager, so the field is non-null on
        // return.
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final Context getContext() {
        // With no host context and hasBaseContext false, callers get null instead of a wrapper.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initComponentManager();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment and the superclass default factory are both handed to createFactory.
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a copy of the default inflater bound to a wrapper context, not the default
        // inflater itself.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before the component is built and the fragment is injected.
        initComponentManager();
        // The cast to EpisodeDetailFragment throws ClassCastException if any other subclass
        // extends this base.
        if (!this.injected) {
            this.injected = true;
            ((EpisodeDetailFragmentInjector) generatedComponent()).injectEpisodeDetailFragment((EpisodeDetailFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, when no wrapper exists yet. On a later attach, the wrapper's FragmentComponentManager.findActivity
        // result must be this same activity.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        // Same injection step as onAttach(Context); the shared flag keeps it to a single run.
        if (!this.injected) {
            this.injected = true;
            ((EpisodeDetailFragmentInjector) generatedComponent()).injectEpisodeDetailFragment((EpisodeDetailFragment) this);
        }
    }
}
