package dalriria;

import G9.e_2;
import G9.g_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.l0_2;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import it.garsatix.radiodeejay.presentation.ui.account.download.see_all.DalriRiaFragment;

public abstract class HiltDalriRiaFragment<B extends p0.l_2, T extends BaseViewModel> extends ToolbarFragment<B, T> implements J9.b_2 {
    public boolean disableContextFix;
    /**
     * This is volatile so the unlocked read in b() sees a fully built e_2 published by another
     * thread.
     */
    public volatile e_2 generatedComponent;
    public g_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    // Creates the context wrapper once, on first use.
    public final void injectIfNeeded() {
        if (this.componentManager == null) {
            this.componentManager = new g_2(super.getContext(), this);
            this.disableContextFix = D9.a_2.a(super.getContext());
        }
    }

    /**
     * Returns the generated component, creating its manager on first use.
     */
    @Override
    public final Object b() {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                // It is checked again under componentLock, so two threads racing past the first
                // check still create only one e_2.
                if (this.generatedComponent == null) {
                    this.generatedComponent = new e_2(this);
                }
            }
        }
        return this.generatedComponent.b();
    }

    @Override
    public final Context getContext() {
        // disableContextFix becomes true only after componentManager is set. Once it is true, the
        // manager is returned even when super.getContext() is null.
        if (super.getContext() == null && !disableContextFix) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

    @Override
    public final l0_2 getDefaultViewModelProviderFactory() {
        return F9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        // Both onAttach overloads share this flag, so injectFragment runs once per instance even
        // when both callbacks fire.
        if (!injected ) {
            injected = true;
            // Throws ClassCastException unless this instance is a DalriRiaFragment.
            DalriRiaInjector dalriRiaInjector = (DalriRiaInjector) b();
            dalriRiaInjector.injectFragment((DalriRiaFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a new g_2 around the inflater, separate from componentManager.
        return layoutInflater.cloneInContext(new g_2(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        g_2 viewContextWrapper = this.componentManager;
        // This holds on first attach, or when the existing manager was built from this same
        // activity. The message describes the other case.
        G1.r_2.d(viewContextWrapper == null || e_2.c(viewContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!injected) {
            injected = true;
            DalriRiaInjector dalriRiaInjector = (DalriRiaInjector) b();
            dalriRiaInjector.injectFragment((DalriRiaFragment) this);
        }
    }
}
