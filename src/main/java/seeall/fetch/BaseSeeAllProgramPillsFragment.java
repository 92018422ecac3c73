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
public abstract class BaseSeeAllProgramPillsFragment<VB extends p0.l_2, VM extends BaseViewModel>
        extends ToolbarFragment<VB, VM> implements J9.b_2 {

    public G9.g_2 componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so that the unlocked null check in b() sees a fully constructed manager.
     */
    public volatile G9.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Runs once. The first wrapper is kept for the fragment's lifetime, so onAttach(Activity)
     * compares it with the incoming activity.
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
        // Returns null when there is no host context, unless disableGetContextFix is set. In that
        // case the wrapper is built around a null base.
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
        // Injection happens at most once per instance, after the wrapper exists, whichever
        // onAttach overload runs first.
        if (!injected) {
            injected = true;
            ((SeeAllProgramPillsFragmentInjector) b())
                    .injectFragment((SeeAllProgramPillsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated with a context built from the inflater and this fragment.
        return original.cloneInContext(new G9.g_2(original, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        G9.g_2 wrapper = componentContext;
        // True only if no wrapper exists yet, or if G9.e_2.c of the kept wrapper is this same
        // activity.
        G1.r_2.d(wrapper == null || G9.e_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SeeAllProgramPillsFragmentInjector) b())
                    .injectFragment((SeeAllProgramPillsFragment) this);
        }
    }
}
