/*
 * Injects SearchFragment's dependencies and exposes its dependency component. On attach it wraps
 * the host context once, then casts the lazily built component to SearchFragmentInjector and
 * injects this fragment, guarded by a flag so that happens at most once. getContext and the layout
 * inflater hand out the wrapped context so lookups reach the same component.
 */
package app.search.nav;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import it.garsatix.radiodeejay.presentation.ui.search.SearchFragment;

import androidx.databinding.ViewDataBinding;

public abstract class HiltBaseFragment<B extends ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements GeneratedComponentManagerHolder {
    public boolean contextInjected;
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentManager;
    public final Object componentLock = new Object();
    public volatile app.di.FragmentComponentManager generatedComponentManager;
    public boolean injected = false;

    /**
     * Builds the wrapper only on the first call, so later calls keep the wrapper bound to the
     * first attached context; the onAttach(Activity) check relies on this.
     */
    public final void initComponentManager() {
        if (componentManager == null) {
            this.componentManager = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check stops two threads from each creating a manager.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        generatedComponent();
        return this.generatedComponentManager;
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the flag set in initComponentManager says to keep
        // serving the wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // The flag is set before injecting so a second onAttach, including the Activity overload,
        // does not inject twice; the cast to SearchFragment fails for any other subclass.
        if (!injected) {
            injected = true;
            ((SearchFragmentInjector) generatedComponent()).inject((SearchFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapped context makes views inflated from this fragment
        // resolve their dependencies through its component.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper viewContextWrapper = componentManager;
        // A wrapper from an earlier attach must belong to the same activity; attaching a retained
        // instance to a new activity fails this check.
        Preconditions.checkState(viewContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(viewContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            ((SearchFragmentInjector) generatedComponent()).inject((SearchFragment) this);
        }
    }
}
