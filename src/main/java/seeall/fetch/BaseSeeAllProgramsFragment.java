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
public abstract class BaseSeeAllProgramsFragment<VB extends p0.l_2, VM extends BaseViewModel>
        extends ToolbarFragment<VB, VM> implements J9.b_2 {

    public G9.g_2 componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so the unlocked read in b() sees a fully constructed manager.
     */
    public volatile G9.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Runs once. The first wrapper stays for the fragment's lifetime, and onAttach(Activity)
     * checks the new activity against it.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context superContext = super.getContext();
            componentContext = new G9.g_2(superContext, this);
            disableGetContextFix = D9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // Lazily creates the component manager (double-checked locking).
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new G9.e_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final Context getContext() {
        // With no host context this gives null, unless disableGetContextFix is set. Then a wrapper
        // is built from the null super context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return F9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // One injection per instance, even if both onAttach overloads run. The wrapper is created
        // first.
        if (!injected) {
            injected = true;
            ((SeeAllProgramsFragmentInjector) b())
                    .injectFragment((SeeAllProgramsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context built from the inflater and this fragment.
        return original.cloneInContext(new G9.g_2(original, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        G9.g_2 wrapper = componentContext;
        // Holds only when no wrapper exists yet, or when G9.e_2.c of the kept wrapper is this
        // activity.
        G1.r_2.d(wrapper == null || G9.e_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SeeAllProgramsFragmentInjector) b())
                    .injectFragment((SeeAllProgramsFragment) this);
        }
    }
}
