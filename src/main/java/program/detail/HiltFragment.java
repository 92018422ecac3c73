/*
 * A fragment base that lazily builds a FragmentComponentManager, hands out a ViewContextWrapper as
 * its context and layout-inflater context, and injects members once on attach. Both onAttach
 * overloads call initComponentManager before injecting, so the wrapper exists by the time
 * generatedComponent is used. Injection casts the component to ProgramDetailFragmentInjector and
 * this fragment to ProgramDetailFragment, so subclasses must be that fragment type.
 */
package program.detail;

import dagger.hilt.internal.Preconditions;

import app.di.FragmentComponentManager;

import app.ui.base.BaseToolbarFragment;

import app.di.ViewContextWrapper;

import app.viewmodel.ViewModelFactoryProvider;

import base.viewmodel.BaseViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;

import components.GeneratedComponent;

import androidx.databinding.ViewDataBinding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailFragment;

public abstract class HiltFragment<B extends ViewDataBinding, T extends BaseViewModel>
    extends BaseToolbarFragment<B,T>
    implements GeneratedComponent {
    /** The component manager for this Fragment, created lazily in generatedComponent. */
    public volatile FragmentComponentManager componentManager;
    /** Lock guarding the creation of the component manager. */
    public final Object componentManagerLock = new Object();
    /** Whether this Fragment has already been injected. */
    public boolean injected = false;
    /** The context wrapper returned by getContext(). */
    public ViewContextWrapper contextWrapper;
    /** Whether getContext() returns the wrapper even when the parent context is null. */
    public boolean needsContextWrapper;

    /** Lazily initialize the context wrapper. */
    public final void initComponentManager() {
        // Only the first call builds the wrapper; later calls keep it, which lets
        // onAttach(Activity) compare the stored wrapper with a newly attached activity.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ViewContextWrapper(context, this);
            // needsContextWrapper stores the result of isFragmentGetContextFixDisabled for the
            // base context and decides what getContext returns once the host context is gone.
            needsContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists; the inner check under the lock
        // stops two threads that both saw null from creating two managers, and the volatile field
        // makes a manager created by one thread visible to the others.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // GeneratedComponent hands out the same component as generatedComponent().
    @Override
    public final Object getComponent() {
        return generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context, null is returned unless needsContextWrapper was set true earlier,
        // in which case the wrapper already built is still returned.
        if (super.getContext() == null && !needsContextWrapper) {
            return null;
        }
        initComponentManager();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from the superclass is passed through
        // ViewModelFactoryProvider.createFactory together with this fragment, and the resulting
        // factory is returned in its place.
        return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // The injected flag makes the first onAttach overload that runs do the injection, so a
        // second call on the same attach does not inject again.
        if (!injected) {
            injected = true;
            ((ProgramDetailFragmentInjector) generatedComponent()).inject((ProgramDetailFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a new ViewContextWrapper so views inflated by this fragment
        // receive the wrapped context rather than the bare host context.
        return inflater.cloneInContext(new ViewContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewContextWrapper wrapper = this.contextWrapper;
        // The check fails only when a wrapper already exists and unwraps to a different activity
        // than the one now attaching.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.unwrapActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initComponentManager();
        if (!injected) {
            injected = true;
            ((ProgramDetailFragmentInjector) generatedComponent()).inject((ProgramDetailFragment) this);
        }
    }
}
