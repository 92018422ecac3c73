package app.search.nav;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import G1.r_2;

import J9.b_2;

import it.garsatix.radiodeejay.presentation.ui.search.SearchFragment;

import p0.l_2;

/**
 * Both onAttach overloads cast this to SearchFragment, so any other subclass fails with
 * ClassCastException on first attach.
 */
public abstract class HiltBaseFragment<B extends l_2, T extends BaseViewModel> extends ToolbarFragment<B, T> implements b_2 {
    public boolean contextInjected;
    public G9.g_2 componentManager;
    public final Object componentLock = new Object();
    public volatile G9.e_2 generatedComponentManager;
    public boolean injected = false;

    public final void initComponentManager() {
        if (componentManager == null) {
            this.componentManager = new G9.g_2(super.getContext(), this);
            this.contextInjected = D9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // Double-checked locking: the volatile field lets other threads see the finished instance,
        // and the lock ensures only one instance is ever created.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new G9.e_2(this);
                }
            }
        }
        return generatedComponentManager.b();
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no base context and contextInjected is false. Otherwise
        // it always returns componentManager, created on first use.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return F9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Both onAttach overloads can run for one attach, so this flag makes inject run at most
        // once per instance.
        if (!injected) {
            injected = true;
            ((SearchFragmentInjector) b()).inject((SearchFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new G9.g_2(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        G9.g_2 viewContextWrapper = componentManager;
        // Passes on first attach, when componentManager is still null, or when the earlier value
        // resolves to this same activity. The message states the rule.
        r_2.d(viewContextWrapper == null || G9.e_2.c(viewContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            ((SearchFragmentInjector) b()).inject((SearchFragment) this);
        }
    }
}
