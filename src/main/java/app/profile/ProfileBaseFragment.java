/*
 * Base for the profile fragment that supplies Hilt plumbing: one lazily created component manager,
 * a FragmentContextWrapper used for getContext and for a cloned layout inflater, and a single
 * injection through the component cast to ProfileInjector. Both onAttach overloads set up the
 * wrapper and inject, so the subclass must be ProfileFragment or the cast throws.
 */
package app.profile;

import dagger.hilt.internal.Preconditions;

import app.ui.base.ToolbarFragment;
import base.viewmodel.BaseViewModel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment;

public abstract class ProfileBaseFragment<B extends androidx.databinding.ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public final Object componentLock = new Object();
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Taken from the flag check the first time initComponentContext builds the wrapper; when true,
     * getContext returns the wrapper even without a superclass context.
     */
    public boolean wrapperEnabled;
    public volatile app.di.FragmentComponentManager componentManager;
    /**
     * Flipped before the injection call, so only the first onAttach overload to run injects.
     */
    public boolean injected;

    public ProfileBaseFragment() {
        super();
        this.injected = false;
    }

    public final void initComponentContext() {
        // The null check makes this idempotent: the first wrapper and flag stay for the instance's
        // lifetime.
        if(this.componentContext == null) {
            this.componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.wrapperEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check is the fast path. The lock plus the second check ensure only one
        // manager is built, and volatile makes the built manager visible to other threads.
        if(this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if(this.componentManager == null) {
                    this.componentManager = new app.di.FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Invoked only to force lazy creation of the manager; its result is dropped.
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final Context getContext() {
        // Returns null only when the superclass has no context and the flag is false; otherwise it
        // returns the wrapper, creating it here if needed.
        if(super.getContext() == null && !this.wrapperEnabled) {
            return null;
        }

        this.initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the superclass default factory to
        // ViewModelFactoryProvider.createFactory, whose result becomes the default factory.
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        if(!this.injected) {
            this.injected = true;
            ((ProfileInjector)this.generatedComponent()).injectProfile(((ProfileFragment)this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see a FragmentContextWrapper made from the inflater
        // and this fragment.
        return layoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper viewContextWrapper = this.componentContext;
        // Fails if a wrapper from an earlier attach belongs to another activity, because
        // initComponentContext would otherwise keep that stale wrapper.
        Preconditions.checkState(viewContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(viewContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        if(!this.injected) {
            this.injected = true;
            ((ProfileInjector)this.generatedComponent()).injectProfile(((ProfileFragment)this));
        }
    }
}
