/*
 * Base for data-bound toolbar fragments that sets up Hilt injection. On attach it wraps the host
 * context in a ViewContextWrapper and lazily builds one component manager under a lock. It then
 * injects the fragment once through RadioInjector. getContext and the layout inflater return
 * wrapping contexts, so views resolve through them. The default view model factory is routed
 * through ViewModelFactoryProvider.
 */
package radio.ui;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.di.ViewContextWrapper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.ui.base.BaseToolbarFragment;

import base.viewmodel.BaseViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.viewmodel.ViewModelFactoryProvider;

import androidx.databinding.ViewDataBinding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment;

public abstract class HiltBaseFragment<B extends ViewDataBinding, T extends BaseViewModel> extends BaseToolbarFragment<B, T> implements GeneratedComponentManagerHolder {
    /**
     * Created on the first ensureComponentManager call from the base context and kept afterwards.
     */
    public ViewContextWrapper componentManager;
    /**
     * Read from the host context together with the wrapper. When true, getContext returns the
     * wrapper even after the base context is gone.
     */
    public boolean disableContextFallback;
    /**
     * Volatile so that the double-checked creation in generatedComponent() publishes a fully built component.
     */
    public volatile app.di.FragmentComponentManager component;
    public final Object componentLock;
    /**
     * Both onAttach overloads inject; this flag lets only the first one do it.
     */
    public boolean injected;

    public HiltBaseFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    public final void ensureComponentManager() {
        if(this.componentManager == null) {
            this.componentManager = new ViewContextWrapper(super.getContext(), this);
            this.disableContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the unlocked read skips locking once the manager exists, and
        // the locked recheck stops two threads from each creating one.
        if(this.component == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if(this.component == null) {
                    this.component = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Called only for its side effect of creating the manager if it is still null.
        generatedComponent();
        return this.component;
    }

    @Override
    public final Context getContext() {
        // Without a base context, null is returned unless the fallback is disabled.
        if(super.getContext() == null && !this.disableContextFallback) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentManager();
        // The cast to RadioFragment means any other concrete subclass fails here with
        // ClassCastException.
        if(!this.injected) {
            this.injected = true;
            ((RadioInjector)this.generatedComponent()).inject(((RadioFragment)this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a clone of the base inflater bound to a new ViewContextWrapper built
        // from that inflater and this fragment.
        return inflater.cloneInContext(new ViewContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewContextWrapper wrapper = this.componentManager;
        // A repeat attach passes only when the existing wrapper resolves to this same activity;
        // otherwise checkState throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        if(!this.injected) {
            this.injected = true;
            ((RadioInjector)this.generatedComponent()).inject(((RadioFragment)this));
        }
    }
}
