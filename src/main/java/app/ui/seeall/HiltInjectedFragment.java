/*
 * Base fragment that wires Hilt injection for the favorites see-all screen. On attach it wraps the
 * host context, lazily builds a component manager and injects the fragment at most once per
 * instance. getContext and the layout inflater then hand out the wrapped context, so views reach
 * the same component. The manager is created with double-checked locking; the context wrapper and
 * the injected flag have no synchronization and are only touched from lifecycle callbacks.
 */
package app.ui.seeall;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesFragment;

public abstract class HiltInjectedFragment<B extends androidx.databinding.ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements GeneratedComponentManagerHolder {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    /**
     * Set once with the wrapper and read by getContext to decide what a detached fragment reports.
     */
    public boolean contextFixDisabled;
    /**
     * Volatile so that the unlocked read in generatedComponent sees a fully built manager made on
     * another thread.
     */
    public volatile app.di.FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The wrapper is made only on the first attach and reused afterwards, which is why
     * onAttach(Activity) checks that it still belongs to the same activity.
     */
    public final void initializeComponent() {
        if (this.componentManager == null) {
            this.componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock after the first call; the inner check stops two threads
        // that both passed the outer one from each creating a manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Called only to make sure the manager exists; the component it returns is discarded.
        generatedComponent();
        return this.generatedComponentManager;
    }

    @Override
    public final Context getContext() {
        // With the fix on, a detached fragment reports no context instead of a stale wrapper; with
        // it off, the wrapper from the earlier attach is still returned.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initializeComponent();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponent();
        // The flag keeps injection to one run even though both attach overloads can fire for a
        // single attach; the cast throws if a subclass other than SeeAllFavoritesFragment extends
        // this base.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((SeeAllFavoritesFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapper context lets views inflated by this fragment reach
        // the fragment's component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentManager;
        // Fails fast if the fragment is attached to a different activity while still holding the
        // wrapper from the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponent();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((SeeAllFavoritesFragment) this);
        }
    }
}
