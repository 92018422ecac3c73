package app.series.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.l0_2;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesFragment;

public abstract class SeriesDetailFragmentBase<B extends p0.l_2, T extends BaseViewModel> extends ToolbarFragment<B, T> implements J9.b_2 {
    public G9.g_2 componentManager;
    public boolean contextInitialized;
    public volatile G9.e_2 componentProvider;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void createComponentManager() {
        // Only the first call builds the wrapper, so later calls keep the context captured at
        // first attach.
        if (componentManager == null) {
            componentManager = new G9.g_2(super.getContext(), this);
            contextInitialized = D9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // Double-checked locking on the volatile field ensures only one provider is created across
        // threads.
        if (componentProvider == null) {
            synchronized (componentLock) {
                if (componentProvider == null) {
                    componentProvider = new G9.e_2(this);
                }
            }
        }
        return componentProvider.b();
    }

    @Override
    public final Context getContext() {
        // Returns null only before the first attach. Once the flag is set, the wrapper is returned
        // even when the fragment has no context.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        createComponentManager();
        return componentManager;
    }

    @Override
    public final l0_2 getDefaultViewModelProviderFactory() {
        return F9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        createComponentManager();
        if (!injected) {
            // The flag is set before injecting, so whichever onAttach overload runs first injects
            // exactly once. The cast only succeeds for SeriesDetailSeeAllEpisodesFragment.
            injected = true;
            ((SeriesDetailSeeAllEpisodesFragmentInjector) b()).inject((SeriesDetailSeeAllEpisodesFragment) this);
        }
    }

    @Override
    final public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the wrapper as their Context instead of the plain host context.
        inflater = inflater.cloneInContext(new G9.g_2(inflater, this));
        return inflater;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        G9.g_2 activityWrapper = componentManager;
        // This is checked before createComponentManager(), so it compares against the wrapper from
        // an earlier attach, if there was one.
        G1.r_2.d(activityWrapper == null || G9.e_2.c(activityWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createComponentManager();
        if (!injected) {
            injected = true;
            ((SeriesDetailSeeAllEpisodesFragmentInjector) b()).inject((SeriesDetailSeeAllEpisodesFragment) this);
        }
    }
}
