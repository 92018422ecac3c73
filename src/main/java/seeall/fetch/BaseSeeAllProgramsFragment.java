/*
 * Gives the programs-list fragment its injected dependencies: once attached, it builds a wrapped
 * context, creates the component manager lazily and injects through SeeAllProgramsFragmentInjector
 * a single time. Both onAttach overloads run the same sequence of super call, wrapper setup and
 * guarded injection, and the wrapped context is what getContext returns and what inflaters are
 * cloned into.
 */
package seeall.fetch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsFragment;

/**
 * Hilt base for {@link SeeAllProgramsFragment}.
 */
public abstract class BaseSeeAllProgramsFragment<VB extends androidx.databinding.ViewDataBinding, VM extends BaseViewModel>
        extends ToolbarFragment<VB, VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Taken from the host context at the moment the wrapper is built and not refreshed afterwards.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so the unlocked read in generatedComponent() sees a fully constructed manager.
     */
    public volatile app.di.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before the inject call, so a second attach callback does not inject again.
     */
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context superContext = super.getContext();
            // Once set, the wrapper is never rebuilt, so onAttach(Activity) checks each new
            // activity against this one.
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(superContext, this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager (double-checked locking).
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
        // Non-null here because generatedComponent() has just created the manager if needed.
        generatedComponent();
        return componentManager;
    }

    @Override
    public final Context getContext() {
        // Before attach, returns null unless the flag is set; after attach it returns the single
        // kept wrapper rather than the host context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory through ViewModelFactoryProvider.createFactory,
        // together with this fragment.
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // Runs first so that super.getContext() is available to initializeComponentContext.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SeeAllProgramsFragmentInjector) generatedComponent())
                    .injectFragment((SeeAllProgramsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Each inflation request gets its own clone, bound to a wrapper made from the superclass
        // inflater and this fragment.
        return original.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Snapshot taken before initializeComponentContext, so only a wrapper from a previous
        // attach is checked against this activity.
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // Holds only when no wrapper exists yet, or when FragmentComponentManager.findActivity of the kept wrapper is this
        // activity.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SeeAllProgramsFragmentInjector) generatedComponent())
                    .injectFragment((SeeAllProgramsFragment) this);
        }
    }
}
