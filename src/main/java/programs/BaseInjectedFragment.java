/*
 * Base fragment that hands out a wrapped context and a lazily built component, and injects itself
 * once on attach. ensureInjected builds the wrapper context on first need, and generatedComponent
 * builds the component manager once. Both onAttach overloads then cast the component to
 * ProgramsFragmentInjector and inject, and the injected flag lets only the first of them do it.
 * getContext and onGetLayoutInflater both go through the wrapper, so callers and inflated views
 * see it instead of the host's context.
 */
package programs;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.databinding.ViewDataBinding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import it.garsatix.radiodeejay.presentation.ui.radio.program.ProgramsFragment;

public abstract class BaseInjectedFragment<B extends ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements GeneratedComponentManagerHolder {

    /**
     * Created by the first ensureInjected call and kept after that; onAttach(Activity) compares
     * its activity with the newly attached one.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public volatile app.di.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Copied from the Hilt getContext flag when the wrapper is built; while false, getContext
     * returns null whenever the underlying context is null.
     */
    public boolean contextReady;
    /**
     * Set before injecting, so a later onAttach call, from either overload, does not inject a
     * second time.
     */
    public boolean injected = false;

    /**
     * Does nothing once componentContext exists, so repeated calls from getContext and both
     * onAttach overloads all keep the first wrapper.
     */
    public final void ensureInjected() {
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the lock make sure only one app.di.FragmentComponentManager is ever created, even when generatedComponent()
        // is called from several threads.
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
        // Called only so that componentManager gets created if it is still null.
        generatedComponent();
        return componentManager;
    }

    @Override
    public final Context getContext() {
        // Returns null rather than building a wrapper around a null base context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureInjected();
        return componentContext;
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the superclass default factory to createFactory and returns
        // whatever it gives back.
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureInjected();
        // The cast to ProgramsFragment means only a ProgramsFragment instance can attach without a
        // ClassCastException.
        if (!injected) {
            injected = true;
            ((ProgramsFragmentInjector) generatedComponent()).inject(((ProgramsFragment) this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Inflation goes through a FragmentContextWrapper wrapper, so views inflated for this fragment get the
        // wrapped context rather than the plain one.
        LayoutInflater wrapped = original.cloneInContext( FragmentComponentManager.createContextWrapper(original, this));
        return wrapped;
    }

    // onAttach(Activity) con la verifica anti-contesto-multiplo
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // On the first attach componentContext is still null, so the check passes; every later
        // attach must reach the same activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureInjected();
        if (!injected) {
            injected = true;
            ((ProgramsFragmentInjector) generatedComponent()).inject(((ProgramsFragment) this));
        }
    }
}
