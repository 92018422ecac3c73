package programs;

import G1.r_2;

import G9.e_2;
import G9.g_2;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import J9.b_2;

import p0.l_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import it.garsatix.radiodeejay.presentation.ui.radio.program.ProgramsFragment;

/**
 * Builds its own wrapped context and component on first need, and injects itself once, as a
 * ProgramsFragment, when attached.
 */
public abstract class BaseInjectedFragment<B extends l_2, T extends BaseViewModel> extends ToolbarFragment<B, T> implements b_2 {

    public g_2 componentContext;
    public volatile e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean contextReady;
    public boolean injected = false;

    /**
     * The wrapper is created only once. A later attach keeps the first one, which is why
     * onAttach(Activity) checks the activity.
     */
    public final void ensureInjected() {
        if (componentContext == null) {
            componentContext = new g_2(super.getContext(), this);
            contextReady = D9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // The volatile field plus the lock make sure only one e_2 is ever created, even when b()
        // is called from several threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new e_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final Context getContext() {
        // With no base context yet, this returns null rather than a wrapper around nothing, unless
        // contextReady was already set.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureInjected();
        return componentContext;
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return F9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureInjected();
        // The flag keeps injection to one run, since both onAttach overloads may run for the same
        // attach. The cast means the concrete subclass must be a ProgramsFragment.
        if (!injected) {
            injected = true;
            ((ProgramsFragmentInjector) b()).inject(((ProgramsFragment) this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Inflation goes through a g_2 wrapper, so views inflated for this fragment get the
        // wrapped context rather than the plain one.
        LayoutInflater wrapped = original.cloneInContext( new g_2(original, this));
        return wrapped;
    }

    // onAttach(Activity) con la verifica anti-contesto-multiplo
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached again to an activity other than the one its context
        // was built from.
        r_2.d(
                componentContext == null
                        || e_2.c(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureInjected();
        if (!injected) {
            injected = true;
            ((ProgramsFragmentInjector) b()).inject(((ProgramsFragment) this));
        }
    }
}
