/*
 * Base for PodcastByGenreFragment that connects Hilt injection to the fragment lifecycle.
 * Attaching creates a context wrapper once and then injects the fragment a single time through
 * PodcastByGenreFragmentEntryPoint, taken from a component manager built on first use. The context
 * returned by getContext and the one used by the layout inflater are wrapped, and
 * ViewModelFactoryProvider wraps the default view-model factory. When attached through an
 * Activity, it first checks that any existing wrapper belongs to that same activity.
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

import it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreFragment;

public abstract class HiltPodcastByGenreFragment<B extends androidx.databinding.ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager published by the double-checked creation is seen fully built by
     * every thread.
     */
    public volatile app.di.FragmentComponentManager component;
    public final Object componentLock = new Object();
    public ViewContextWrapper componentManager;
    /**
     * Taken from FragmentGetContextFix when the wrapper is first made. When true, getContext still
     * returns the wrapper after the base context has become null.
     */
    public boolean disableGetContext;
    /**
     * Prevents a second injection when onAttach runs more than once or both overloads are called.
     */
    public boolean injected = false;

    /**
     * Only the first call creates the wrapper; later calls reuse the wrapper and its original
     * context.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ViewContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is null, and the inner
        // check keeps a racing thread from building a second one.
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
        // Makes sure the manager has been created before the field is returned.
        generatedComponent();
        return this.component;
    }

    @Override
    public final Context getContext() {
        // Returns null when there is no base context and the flag is false, so no wrapper is built
        // around a missing context.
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
        // The wrapper exists before injection runs.
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((PodcastByGenreFragmentEntryPoint) generatedComponent()).injectPodcastByGenreFragment((PodcastByGenreFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater gives inflated views a ViewContextWrapper built from the inflater
        // and this fragment.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new ViewContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewContextWrapper contextWrapper = this.componentManager;
        boolean sameContext = true;
        // A wrapper from an earlier attach must resolve to the activity being attached; if not,
        // checkState throws with the message below.
        if (contextWrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((PodcastByGenreFragmentEntryPoint) generatedComponent()).injectPodcastByGenreFragment((PodcastByGenreFragment) this);
        }
    }
}
