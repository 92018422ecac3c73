/*
 * Gives the downloads fragment its dependency injection and context wrapping. On attach,
 * ensureComponentManager wraps the base context in a ViewContextWrapper. generatedComponent() then
 * lazily builds the component manager, and its component is cast to DownloadFragmentInjector to
 * inject this fragment, which must be a DownloadFragment or the cast fails. Both onAttach
 * overloads share the injected flag, so injection runs once even when both are called. getContext
 * and onGetLayoutInflater both hand out wrapped contexts, so lookups and inflated views go through
 * the same wrapper.
 */
package app.download.ui;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.ViewContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.viewmodel.ViewModelFactoryProvider;
import app.ui.base.ToolbarFragment;
import base.viewmodel.BaseViewModel;

import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadFragment;

public abstract class BaseDownloadFragment<B extends androidx.databinding.ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ViewContextWrapper componentManager;
    public boolean contextFixDisabled;
    /**
     * Volatile so that the double-checked locking in generatedComponent publishes a fully built
     * manager to threads that skip the lock.
     */
    public volatile app.di.FragmentComponentManager componentInstance;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper at most once, and reads the context-fix flag in the same step so that
     * getContext later sees a matching value. It relies on super.getContext(), so it is called
     * from the attach callbacks after super.onAttach.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ViewContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids taking the lock once the manager exists. The inner check stops
        // two threads that both saw null from each creating a manager.
        if (this.componentInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentInstance == null) {
                    this.componentInstance = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return this.componentInstance.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Called for its side effect of creating componentInstance, so the returned manager is not
        // null.
        generatedComponent();
        return this.componentInstance;
    }

    @Override
    public final Context getContext() {
        // While detached the base context is null. Unless the fix is disabled, this returns null
        // rather than a stale wrapper. With the fix disabled it falls through and returns the
        // wrapper kept from an earlier attach.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // Set before injecting, so the second onAttach overload on the same attach does not inject
        // again.
        if (!this.injected) {
            this.injected = true;
            ((DownloadFragmentInjector) generatedComponent()).injectDownloadFragment((DownloadFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a wrapper context makes views inflated by this fragment
        // resolve their context through the wrapper.
        return result.cloneInContext(new ViewContextWrapper(result, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewContextWrapper viewContextWrapper = this.componentManager;
        // If a wrapper exists from an earlier attach, its activity must be the one now attaching.
        // Attaching to a different activity throws IllegalStateException instead of reusing the
        // old wrapper.
        Preconditions.checkState(viewContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(viewContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((DownloadFragmentInjector) generatedComponent()).injectDownloadFragment((DownloadFragment) this);
        }
    }
}
