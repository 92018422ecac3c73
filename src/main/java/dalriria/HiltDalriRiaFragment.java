/*
 * Base fragment that wires a DalriRiaFragment into Hilt: on attach it wraps the host context,
 * builds a component lazily and injects the fragment once. getContext and onGetLayoutInflater hand
 * out wrapped contexts, so callers and inflated views see the wrapper rather than the raw host
 * context. Both onAttach overloads set up the wrapper before injecting and share one flag, so
 * injection happens at most once.
 */
package dalriria;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import it.garsatix.radiodeejay.presentation.ui.account.download.see_all.DalriRiaFragment;

public abstract class HiltDalriRiaFragment<B extends androidx.databinding.ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Set only together with creating the wrapper; until then it stays false.
     */
    public boolean disableContextFix;
    /**
     * Volatile so that the double-checked creation in generatedComponent() makes the manager fully
     * visible to other threads.
     */
    public volatile app.di.FragmentComponentManager generatedComponent;
    public ViewComponentManager.FragmentContextWrapper componentManager;

    public final Object componentLock = new Object();

    /**
     * Shared by both onAttach overloads, so injectFragment runs at most once per instance.
     */
    public boolean injected = false;

    // Creates the context wrapper once, on first use.
    public final void injectIfNeeded() {
        // The flag is read in the same step, so both the wrapper and the flag are fixed by
        // whichever call comes first.
        if (this.componentManager == null) {
            this.componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the generated component, creating its manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists; the inner check stops two
        // threads that both saw null from building two managers.
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Called for its side effect of creating the manager, so the field returned next is never
        // null.
        generatedComponent();
        return this.generatedComponent;
    }

    @Override
    public final Context getContext() {
        // Before the first attach, disableContextFix is still false, so with no base context this
        // returns null instead of building a wrapper.
        if (super.getContext() == null && !disableContextFix) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        // The flag is set before injecting, so whichever onAttach overload runs first injects and
        // the other skips injection.
        if (!injected ) {
            injected = true;
            // Throws ClassCastException unless this instance is a DalriRiaFragment.
            DalriRiaInjector dalriRiaInjector = (DalriRiaInjector) generatedComponent();
            dalriRiaInjector.injectFragment((DalriRiaFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get a context wrapped for this fragment instead of the
        // plain inflater context.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper viewContextWrapper = this.componentManager;
        // A wrapper left from an earlier attach must belong to this same activity, or checkState
        // fails, because the wrapper is created once and never rebuilt.
        dagger.hilt.internal.Preconditions.checkState(viewContextWrapper == null || FragmentComponentManager.findActivity(viewContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!injected) {
            injected = true;
            DalriRiaInjector dalriRiaInjector = (DalriRiaInjector) generatedComponent();
            dalriRiaInjector.injectFragment((DalriRiaFragment) this);
        }
    }
}
