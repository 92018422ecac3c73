package app.ui.seeall;

import G1.r_2;

import G9.e_2;
import G9.g_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.l0_2;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import J9.b_2;

import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesFragment;

/**
 * Base for fragments injected through the object from b(). onAttach casts this to
 * SeeAllFavoritesFragment, so any other subclass fails that cast.
 */
public abstract class HiltInjectedFragment<B extends p0.l_2, T extends BaseViewModel> extends ToolbarFragment<B, T> implements b_2 {
    public g_2 componentManager;
    public boolean contextFixDisabled;
    public volatile e_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper context only on the first call. Later calls keep the first one, even
     * after reattachment.
     */
    public final void initializeComponent() {
        if (this.componentManager == null) {
            this.componentManager = new g_2(super.getContext(), this);
            this.contextFixDisabled = D9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // Double-checked locking: the volatile field and the lock ensure only one e_2 is ever
        // created, even across threads.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new e_2(this);
                }
            }
        }
        return this.generatedComponentManager.b();
    }

    @Override
    public final Context getContext() {
        // Before attachment, super.getContext() is null. In that case this returns null unless
        // contextFixDisabled was set.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initializeComponent();
        return this.componentManager;
    }

    @Override
    public final l0_2 getDefaultViewModelProviderFactory() {
        return F9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponent();
        // Both onAttach overloads can run for one attachment. The flag makes injection happen only
        // once.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) b()).inject((SeeAllFavoritesFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a g_2 built around it, so views inflated here get that context
        // instead of the plain one.
        return inflater.cloneInContext(new g_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        g_2 contextWrapper = this.componentManager;
        // Fails when the fragment is attached to a different activity than the one its existing
        // wrapper holds.
        r_2.d(contextWrapper == null || e_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponent();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) b()).inject((SeeAllFavoritesFragment) this);
        }
    }
}
