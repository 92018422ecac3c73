package app.profile;

import G1.r_2;

import app.ui.base.ToolbarFragment;
import base.viewmodel.BaseViewModel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.l0_2;

import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment;

/**
 * Base for ProfileFragment. It supplies a wrapped context and injects the fragment once when it is
 * attached.
 */
public abstract class ProfileBaseFragment<B extends p0.l_2, T extends BaseViewModel> extends ToolbarFragment<B, T> implements J9.b_2 {
    public final Object componentLock = new Object();
    public G9.g_2 componentContext;
    public boolean wrapperEnabled;
    public volatile G9.e_2 componentManager;
    public boolean injected;

    public ProfileBaseFragment() {
        super();
        this.injected = false;
    }

    /**
     * Builds the wrapper only once. wrapperEnabled is computed at the same moment, from the host
     * context.
     */
    public final void initComponentContext() {
        if(this.componentContext == null) {
            this.componentContext = new G9.g_2(super.getContext(), this);
            this.wrapperEnabled = D9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object b() {
        // Double-checked locking. volatile makes the finished manager visible to other threads,
        // and the lock ensures only one is created.
        if(this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if(this.componentManager == null) {
                    this.componentManager = new G9.e_2(this);
                }
            }
        }

        return this.componentManager.b();
    }

    @Override
    public final Context getContext() {
        // With no host context, null is returned unless wrapperEnabled was already set, as for an
        // unattached fragment.
        if(super.getContext() == null && !this.wrapperEnabled) {
            return null;
        }

        this.initComponentContext();
        return this.componentContext;
    }

    @Override
    public final l0_2 getDefaultViewModelProviderFactory() {
        return F9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        // Both onAttach overloads can run, and the flag limits injection to one. The cast fails
        // unless this is a ProfileFragment.
        if(!this.injected) {
            this.injected = true;
            ((ProfileInjector)this.b()).injectProfile(((ProfileFragment)this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned with a fresh wrapper, so inflated views get a context wrapped
        // around this fragment.
        return layoutInflater.cloneInContext(new G9.g_2(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        G9.g_2 viewContextWrapper = this.componentContext;
        // An existing wrapper must belong to this same activity. Attaching again to a different
        // activity fails this check.
        r_2.d(viewContextWrapper == null || G9.e_2.c(viewContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        if(!this.injected) {
            this.injected = true;
            ((ProfileInjector)this.b()).injectProfile(((ProfileFragment)this));
        }
    }
}
