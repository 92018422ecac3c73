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

import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailFragment;

import p0.l_2;
import base.viewmodel.BaseViewModel;
import app.ui.base.BaseToolbarFragment;

/**
 * onAttach casts this to EpisodeDetailFragment, so no other subclass can be attached.
 */
public abstract class EpisodeDetailBaseFragment<B extends l_2, T extends BaseViewModel> extends BaseToolbarFragment<B, T> implements b_2 {
    public g_2 contextWrapper;
    public volatile e_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean hasBaseContext;
    public boolean injected = false;

    /**
     * Builds the wrapper once. Later calls keep the first wrapper, whatever context super now has.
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
        // Returns null when unattached and no base context was recorded, so no wrapper is built
        // around a null context.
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
        // Fragment.onAttach(Context) also calls onAttach(Activity), so both overloads can run for
        // one attach. This flag keeps injection to a single call.
        if (!this.injected) {
            this.injected = true;
            ((EpisodeDetailFragmentInjector) b()).injectEpisodeDetailFragment((EpisodeDetailFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, when no wrapper exists yet. On a later attach, the wrapper's e_2.c
        // result must be this same activity.
        r_2.d(this.contextWrapper == null || e_2.c(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((EpisodeDetailFragmentInjector) b()).injectEpisodeDetailFragment((EpisodeDetailFragment) this);
        }
    }
}
