package app.detail;

import G1.r_2;

import G9.e_2;
import G9.g_2;

import J9.b_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailFragment;

import p0.l_2;
import base.viewmodel.BaseViewModel;
import app.ui.base.BaseToolbarFragment;

/**
 * onAttach casts this to SeriesDetailFragment, so any other subclass breaks at attach.
 */
public abstract class SeriesDetailBaseFragment<B extends l_2, T extends BaseViewModel> extends BaseToolbarFragment<B, T> implements b_2 {
    public g_2 contextWrapper;
    public volatile e_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean hasBaseContext;
    public boolean injected = false;

    /**
     * Runs its body only while contextWrapper is null, and it also records hasBaseContext at that
     * point.
     */
    public final void initComponentManager() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new g_2(super.getContext(), this);
            this.hasBaseContext = D9.a_2.a(super.getContext());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object b() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new e_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    @Override
    public final Context getContext() {
        // Before attach, with no recorded base context, this returns null instead of a wrapper
        // around nothing.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initComponentManager();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return F9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new g_2(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Both onAttach overloads run for one attach, because the Context version calls the
        // Activity one. This flag lets only the first of them inject.
        if (!this.injected) {
            this.injected = true;
            ((SeriesDetailFragmentInjector) b()).injectSeriesDetailFragment((SeriesDetailFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach, when contextWrapper is still null. Afterwards the wrapper's
        // e_2.c must return this activity.
        r_2.d(this.contextWrapper == null || e_2.c(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((SeriesDetailFragmentInjector) b()).injectSeriesDetailFragment((SeriesDetailFragment) this);
        }
    }
}
