/*
 * Supplies dependency injection to the pills fragment. Either onAttach overload calls super,
 * builds a wrapped context once through initializeComponentContext, then injects the fragment
 * through the generated component, guarded so that running both overloads injects only once.
 * getContext and onGetLayoutInflater hand out wrapped contexts, and the component manager is
 * created lazily on first use and then reused.
 */
package seeall.fetch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsFragment;

/**
 * Hilt base for {@link SeeAllProgramPillsFragment}.
 */
public abstract class BaseSeeAllProgramPillsFragment<VB extends androidx.databinding.ViewDataBinding, VM extends BaseViewModel>
        extends ToolbarFragment<VB, VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Built once by initializeComponentContext and kept; onAttach(Activity) compares any later
     * activity against it.
     */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Read from the host context when the wrapper is built; while false, getContext returns null
     * before attach.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so that the unlocked null check in generatedComponent() sees a fully constructed manager.
     */
    public volatile app.di.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so whichever onAttach overload runs second skips injection.
     */
    public boolean injected = false;

    /**
     * Needs super.getContext() to be set, which is why both onAttach overloads call super.onAttach
     * first; later calls do nothing because the wrapper is kept.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context superContext = super.getContext();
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
        // Called only to force creation of the manager, so the field returned below is non-null.
        generatedComponent();
        return componentManager;
    }

    @Override
    public final Context getContext() {
        // Before attach the host context is null; with the flag set, the code goes on and builds a
        // wrapper from that null context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the superclass default factory to
        // ViewModelFactoryProvider.createFactory and returns what it builds.
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SeeAllProgramPillsFragmentInjector) generatedComponent())
                    .injectFragment((SeeAllProgramPillsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Clones the superclass inflater into a wrapper made from that inflater and this fragment;
        // a new wrapper is made on each call.
        return original.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext so the check below sees only a wrapper left from
        // an earlier attach.
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // True only if no wrapper exists yet, or if FragmentComponentManager.findActivity of the kept wrapper is this same
        // activity.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SeeAllProgramPillsFragmentInjector) generatedComponent())
                    .injectFragment((SeeAllProgramPillsFragment) this);
        }
    }
}
