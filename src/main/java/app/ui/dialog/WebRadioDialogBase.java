/*
 * Base for a Hilt-injected bottom-sheet dialog fragment, generic over its binding and view model,
 * that gives the fragment a wrapped context and a component. The component manager is created on
 * first demand and fetched by both attach paths, which then set the injected flag. The context
 * wrapper is built once from the host context and returned by getContext, while each inflater gets
 * its own wrapper. Attaching requires the instance to be a PlaylistSongsWebRadioDialog, since the
 * cast there throws ClassCastException otherwise.
 */
package app.ui.dialog;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBottomSheetFragment;

import it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsWebRadioDialog;

import androidx.databinding.ViewDataBinding;

public abstract class WebRadioDialogBase<B extends ViewDataBinding, T extends ViewModel> extends BaseBottomSheetFragment<B, T> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile is what makes the lock-free first null check in generatedComponent see a completely
     * constructed manager.
     */
    public volatile app.di.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContext;

    @Override
    public final Object generatedComponent() {
        // The second null check inside the lock ensures only one manager is created when two
        // threads race past the first check.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new app.di.FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final app.di.FragmentComponentManager componentManager() {
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final Context getContext() {
        // A null base context means the fragment is detached; the wrapper is still returned only
        // if disableGetContext is true, and that flag can only be true once the wrapper exists.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }

        initContextIfNeeded();

        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return app.viewmodel.ViewModelFactoryProvider.createFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public final void initContextIfNeeded() {
        // Both fields are set once per instance, from whatever base context is present at the
        // first attach or getContext call.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initContextIfNeeded();

        // Guards against running the injection step a second time when both onAttach variants are
        // called for one attach.
        if (!injected) {
            injected = true;

            // Members injection only requires the component to be present.
            WebRadioDialogInjector injector = (WebRadioDialogInjector) generatedComponent();
            PlaylistSongsWebRadioDialog dialog = (PlaylistSongsWebRadioDialog) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // The wrapper made here is fresh for each inflater and is not stored in contextWrapper.
        return layoutInflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this)
        );
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws IllegalStateException if a later attach comes from a different activity than the
        // one the stored wrapper was built on.
        Preconditions.checkState(
                contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained."
        );

        initContextIfNeeded();

        if (!injected) {
            injected = true;

            // Members injection only requires the component to be present.
            WebRadioDialogInjector injector = (WebRadioDialogInjector) generatedComponent();
            PlaylistSongsWebRadioDialog dialog = (PlaylistSongsWebRadioDialog) this;
            injector.getClass();
        }
    }

    public boolean injected = false;
}
