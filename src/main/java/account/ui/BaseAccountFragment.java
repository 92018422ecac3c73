/*
 * Wraps the fragment's context in a ViewContextWrapper and injects the fragment's dependencies
 * once, through a component that is built lazily. Either onAttach overload first builds the
 * wrapper. On the first attach it then casts the generated component to AccountFragmentInjector
 * and injects this instance as an AccountFragment. The shared injected flag stops a second
 * injection. getContext and onGetLayoutInflater return wrapped contexts, so callers and inflated
 * views get the wrapper rather than the host context. generatedComponent builds the component
 * manager only once.
 */
package account.ui;

import dagger.hilt.internal.Preconditions;

import app.di.ViewContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.ui.base.ToolbarFragment;
import app.viewmodel.ViewModelFactoryProvider;
import base.viewmodel.BaseViewModel;
import androidx.databinding.ViewDataBinding;

import it.garsatix.radiodeejay.presentation.ui.account.AccountFragment;

/**
 * Base Hilt per AccountFragment: wrapper di contesto e iniezione al primo attach.
 */
public abstract class BaseAccountFragment<B extends ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements GeneratedComponentManagerHolder {

    /**
     * Built once by initHiltContext from super.getContext() and reused afterward; it is null until
     * the first attach or getContext call.
     */
    public ViewContextWrapper contextWrapper;
    /**
     * Holds the result of isFragmentGetContextFixDisabled; when true, getContext still returns the
     * wrapper even while the base context is null.
     */
    public boolean contextInjected;
    /**
     * Volatile, so the unlocked first check in generatedComponent sees a fully constructed
     * manager.
     */
    public volatile app.di.FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Shared by both onAttach overloads, so injection runs once per instance.
     */
    public boolean injected = false;

    public final void initHiltContext() {
        // Only the first call builds the wrapper; later calls keep the base context captured at
        // that time.
        if (contextWrapper == null) {
            Context delegate = super.getContext();
            contextWrapper = new ViewContextWrapper(delegate, this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                // Checked again under the lock, so two threads racing past the first check build
                // only one manager.
                if (componentManager == null) {
                    componentManager = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Called for its side effect of creating the manager before it is returned.
        generatedComponent();
        return componentManager;
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is null and the flag is false; otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !contextInjected) return null;
        initHiltContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory from ViewModelFactoryProvider wraps the default one, so default ViewModel
        // lookups go through it.
        return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before the component is built and injection runs.
        initHiltContext();
        if (!injected) {
            injected = true;
            ((AccountFragmentInjector) generatedComponent()).injectFragment((AccountFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Builds a new wrapper around the inflater on each call, not the shared contextWrapper.
        return inflater.cloneInContext(new ViewContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewContextWrapper cw = contextWrapper;
        // Fails when an existing wrapper resolves to a different activity than the one now
        // attaching, because the wrapper is never rebuilt.
        Preconditions.checkState(
            cw == null || FragmentComponentManager.findActivity(cw) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );

        initHiltContext();

        if (!injected) {
            injected = true;
            ((AccountFragmentInjector) generatedComponent()).injectFragment((AccountFragment) this);
        }
    }
}
