/*
 * Base for GenresFragment that ties Hilt injection to the fragment lifecycle. On attach it wraps
 * the host context once, then injects the fragment a single time through GenresFragmentEntryPoint,
 * which it obtains from a component manager created lazily. getContext and the layout inflater
 * hand out wrapped contexts, and the default view-model factory is routed through
 * ViewModelFactoryProvider. The Activity overload of onAttach also checks that any earlier wrapper
 * belongs to the same activity.
 */
package podcast.genres.nav;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.ViewContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.viewmodel.ViewModelFactoryProvider;
import app.ui.base.ToolbarFragment;
import base.viewmodel.BaseViewModel;

import it.garsatix.radiodeejay.presentation.ui.podcast.genres.GenresFragment;

public abstract class HiltGenresFragment<B extends androidx.databinding.ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked creation in generatedComponent makes a fully built
     * manager visible to other threads.
     */
    public volatile app.di.FragmentComponentManager component;
    public final Object componentLock = new Object();
    public ViewContextWrapper componentManager;
    /**
     * Set when the wrapper is created. When true, getContext returns the wrapper even while the
     * base context is null.
     */
    public boolean disableGetContext;
    /**
     * Keeps injection to one run when onAttach is called again or both overloads fire.
     */
    public boolean injected = false;

    /**
     * Only the first call creates the wrapper, so later calls keep the context from the first
     * attach.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ViewContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // inner check stops a second thread from creating another one.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Called to make sure the manager exists before the field is returned.
        generatedComponent();
        return this.component;
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag false, it returns null instead of creating a wrapper
        // around a null context.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created before injection so that it exists once dependencies are
        // supplied.
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((GenresFragmentEntryPoint) generatedComponent()).injectGenresFragment((GenresFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get a ViewContextWrapper built from the inflater and
        // this fragment as their context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new ViewContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewContextWrapper contextWrapper = this.componentManager;
        boolean sameContext = true;
        // A wrapper left from an earlier attach must resolve to this same activity; otherwise
        // checkState fails with the message below.
        if (contextWrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((GenresFragmentEntryPoint) generatedComponent()).injectGenresFragment((GenresFragment) this);
        }
    }
}
