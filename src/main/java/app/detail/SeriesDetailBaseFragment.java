/*
 * Gives the series detail fragment Hilt dependency injection as a base class over
 * BaseToolbarFragment. It wraps the host context once in a fragment context wrapper and lazily
 * builds the fragment's component under a lock. On attach it injects the fragment through
 * SeriesDetailFragmentInjector at most once per instance. getContext and onGetLayoutInflater
 * expose the wrapper instead of the raw host context, and view models come from a factory that
 * ViewModelFactoryProvider builds around the default.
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

import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailFragment;

import androidx.databinding.ViewDataBinding;
import base.viewmodel.BaseViewModel;
import app.ui.base.BaseToolbarFragment;

public abstract class SeriesDetailBaseFragment<B extends ViewDataBinding, T extends BaseViewModel> extends BaseToolbarFragment<B, T> implements GeneratedComponentManagerHolder {
    /**
     * Built on the first initComponentManager call and kept for the fragment's lifetime.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile so that the unlocked null check in generatedComponent sees a fully constructed
     * manager.
     */
    public volatile app.di.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Recorded along with contextWrapper. When true, getContext still returns the wrapper once the
     * host context is null.
     */
    public boolean hasBaseContext;
    /**
     * Checked and set by both onAttach overloads, so injection happens once per instance.
     */
    public boolean injected = false;

    public final void initComponentManager() {
        // Later calls change nothing; the wrapper stays tied to the first host context.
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
        // Forces creation of componentManager so that a non-null field is returned.
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final Context getContext() {
        // No host context and hasBaseContext false means callers receive null rather than a
        // wrapper.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initComponentManager();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // createFactory receives the fragment and the superclass default factory.
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a copy of the default inflater bound to a wrapper context, rather than the
        // default inflater itself.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is prepared before the component is built and injection runs.
        initComponentManager();
        // Casting to SeriesDetailFragment throws ClassCastException for any other subclass of this
        // base.
        if (!this.injected) {
            this.injected = true;
            ((SeriesDetailFragmentInjector) generatedComponent()).injectSeriesDetailFragment((SeriesDetailFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach, when contextWrapper is still null. Afterwards the wrapper's
        // FragmentComponentManager.findActivity must return this activity.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        // Mirrors onAttach(Context); because the flag is shared, only one overload actually
        // injects.
        if (!this.injected) {
            this.injected = true;
            ((SeriesDetailFragmentInjector) generatedComponent()).injectSeriesDetailFragment((SeriesDetailFragment) this);
        }
    }
}
