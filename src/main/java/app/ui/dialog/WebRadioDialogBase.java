package app.ui.dialog;

import G1.r_2;

import G9.g_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBottomSheetFragment;

import it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsWebRadioDialog;

import p0.l_2;

/**
 * Both onAttach overloads share one injection flag and one context wrapper.
 */
public abstract class WebRadioDialogBase<B extends l_2, T extends ViewModel> extends BaseBottomSheetFragment<B, T> implements J9.b_2 {

    /**
     * Volatile so the unlocked check in b() never sees a partly built manager.
     */
    public volatile G9.e_2 componentManager;
    /**
     * A dedicated lock keeps outside locking on the fragment from blocking creation.
     */
    public final Object componentLock = new Object();
    public g_2 contextWrapper;
    public boolean disableGetContext;

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new G9.e_2(this);
                }
            }
        }

        return componentManager.b();
    }

    @Override
    public final Context getContext() {
        // When detached, this returns null unless disableGetContext was set when the wrapper was
        // first built.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }

        initContextIfNeeded();

        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return F9.a_2.a(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public final void initContextIfNeeded() {
        // Built once; later calls keep the first context even if super.getContext() changes.
        if (contextWrapper == null) {
            contextWrapper = new g_2(super.getContext(), this);
            disableGetContext = D9.a_2.a(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initContextIfNeeded();

        // The flag lets only the first onAttach inject. It is set before b(), so a throw there is
        // not retried.
        if (!injected) {
            injected = true;

            // Members injection only requires the component to be present.
            WebRadioDialogInjector injector = (WebRadioDialogInjector) b();
            PlaylistSongsWebRadioDialog dialog = (PlaylistSongsWebRadioDialog) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        return layoutInflater.cloneInContext(
                new g_2(layoutInflater, this)
        );
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Passes when no wrapper exists yet; the message names the re-attach case this check rules
        // out.
        r_2.d(
                contextWrapper == null || G9.e_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained."
        );

        initContextIfNeeded();

        if (!injected) {
            injected = true;

            // Members injection only requires the component to be present.
            WebRadioDialogInjector injector = (WebRadioDialogInjector) b();
            PlaylistSongsWebRadioDialog dialog = (PlaylistSongsWebRadioDialog) this;
            injector.getClass();
        }
    }

    public boolean injected = false;
}
