package app.series.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.ToolbarFragment;

import base.viewmodel.BaseViewModel;

import it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesFragment;

/**
 * Hilt wiring base for the series detail fragment. It lazily wraps the host context in a
 * FragmentContextWrapper, creates a component manager under double-checked locking, and injects
 * the fragment once when it is attached. Inflation goes through a cloned inflater over a wrapper
 * of the same kind. The injection call casts this to SeriesDetailSeeAllEpisodesFragment, which
 * ties the base to that subclass.
 */
public abstract class SeriesDetailFragmentBase<B extends androidx.databinding.ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentManager;
    /**
     * Taken from the Hilt getContext flag. When it is true, getContext keeps returning the wrapper
     * once the raw context is gone.
     */
    public boolean contextInitialized;
    /**
     * Volatile so that a manager created under the lock is seen fully built by later readers that
     * skip the lock.
     */
    public volatile app.di.FragmentComponentManager componentProvider;
    public final Object componentLock = new Object();
    /**
     * Guards against a second injection, because in AndroidX onAttach(Context) also calls
     * onAttach(Activity) during one attach.
     */
    public boolean injected = false;

    public final void createComponentManager() {
        // The wrapper is created on first use only and is never rebuilt for a new host.
        if (componentManager == null) {
            componentManager = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the manager exists. The second check, under
        // componentLock, stops two threads from each creating one.
        if (componentProvider == null) {
            synchronized (componentLock) {
                if (componentProvider == null) {
                    componentProvider = new app.di.FragmentComponentManager(this);
                }
            }
        }
        return componentProvider.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        // Ensures componentProvider is set before it is returned.
        generatedComponent();
        return this.componentProvider;
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless the flag kept the context available. Otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        createComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited default factory is passed through createFactory together with this
        // fragment.
        return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        createComponentManager();
        // The wrapper is created before injection, and the flag prevents a second inject from the
        // other onAttach overload.
        if (!injected) {
            injected = true;
            ((SeriesDetailSeeAllEpisodesFragmentInjector) generatedComponent()).inject((SeriesDetailSeeAllEpisodesFragment) this);
        }
    }

    @Override
    final public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a Hilt wrapper over the inflater's context.
        inflater = inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
        return inflater;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper activityWrapper = componentManager;
        // Re-attaching with a different activity fails here when a wrapper from an earlier attach
        // already exists.
        dagger.hilt.internal.Preconditions.checkState(activityWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(activityWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createComponentManager();
        if (!injected) {
            injected = true;
            ((SeriesDetailSeeAllEpisodesFragmentInjector) generatedComponent()).inject((SeriesDetailSeeAllEpisodesFragment) this);
        }
    }
}
