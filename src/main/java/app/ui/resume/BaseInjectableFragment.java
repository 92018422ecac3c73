/*
 * Adds Hilt injection to a toolbar fragment. It lazily builds one component manager per fragment
 * and wraps the fragment's context and layout inflater in a Hilt context wrapper. It also routes
 * the default view-model factory through a provider. On attach, initContext runs first so the
 * wrapper exists, and then the fragment is injected once through ResumeFragmentInjector.
 */
package app.ui.resume;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui.base.ToolbarFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.viewmodel.BaseViewModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.databinding.ViewDataBinding;

import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeFragment;

public abstract class BaseInjectableFragment<B extends ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements GeneratedComponentManagerHolder {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextChecked;
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile app.di.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    // Set once the fragment has been injected, so injection runs a single time
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock once the manager exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Called only to make sure the manager has been created before it is returned.
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach the parent context is null, so null is returned; once contextChecked is
        // true, the wrapper is returned even without a parent context.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    public final void initContext() {
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentContext, this);
            contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper currentWrapper = contextWrapper;
        // If a wrapper already exists, its activity must be the one now attaching; otherwise the
        // check fails rather than mixing two hosts.
        Preconditions.checkState(
                currentWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(currentWrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initContext();

        // The flag keeps injection to a single call, whichever onAttach overload runs first; the
        // cast requires the concrete class to be SeeAllResumeFragment.
        if (!this.injected) {
            this.injected = true;
            ((ResumeFragmentInjector) generatedComponent()).inject((SeeAllResumeFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((ResumeFragmentInjector) generatedComponent()).inject((SeeAllResumeFragment) this);
        }
    }
}
