/*
 * Base fragment that wires Hilt dependency injection into a toolbar fragment with data binding. On
 * attach it builds a context wrapper, lazily creates the fragment component manager and injects
 * the fragment once through ResumeFragmentInjector. getContext and the layout inflater hand out
 * that wrapper, so views see the component. Subclasses must be ResumeFragment instances, since
 * injection casts this to that type.
 */
package app.resume.hilt;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeFragment;
import androidx.databinding.ViewDataBinding;
import app.ui.base.ToolbarFragment;
import base.viewmodel.BaseViewModel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltResumeFragment<B extends ViewDataBinding, T extends BaseViewModel> extends ToolbarFragment<B, T> implements GeneratedComponentManagerHolder {

	// A lock to initialize the reference in a double check fashion.
	public final Object componentLock = new Object();

	/**
	 * Created lazily under componentLock; volatile so the unlocked check in generatedComponent
	 * sees a fully built manager.
	 */
	public volatile app.di.FragmentComponentManager generatedComponent = null;

	public ViewComponentManager.FragmentContextWrapper componentManager;

	/**
	 * True when the get-context fix flag is disabled; then getContext keeps returning the wrapper
	 * even after the base context becomes null.
	 */
	public boolean contextReady;

	/**
	 * Guards against injecting twice, since both onAttach overloads can run for one attachment.
	 */
	public boolean injected = false;

	public final void initComponentManager() {
		if (componentManager == null) {
			// Built only once; later attachments reuse this wrapper, which onAttach(Activity)
			// checks still belongs to the same activity.
			componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking: the second test inside the lock stops two threads from each
		// creating a manager.
		if (generatedComponent == null) {
			synchronized (componentLock) {
				if (generatedComponent == null) {
					generatedComponent = new app.di.FragmentComponentManager(this);
				}
			}
		}
		return generatedComponent.generatedComponent();
	}

	@Override
	public final app.di.FragmentComponentManager componentManager() {
		// Called for its side effect of creating the manager, so the field returned next is never
		// null.
		generatedComponent();
		return this.generatedComponent;
	}

	@Override
	public final Context getContext() {
		// Before attachment there is no base context, so null is returned instead of wrapping
		// nothing.
		if (super.getContext() == null && !contextReady) {
			return null;
		}
		initComponentManager();
		return componentManager;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Passes the default factory to ViewModelFactoryProvider, whose result becomes this
		// fragment's view model factory.
		return app.viewmodel.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initComponentManager();
		// The flag is set before injecting, so a second onAttach call skips injection.
		if (!injected) {
			injected = true;
			((ResumeFragmentInjector) generatedComponent()).inject((ResumeFragment) this);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Clones the inflater with a wrapped context so views inflated for this fragment get the
		// component-aware context.
		return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails if the fragment is reattached to a different activity, because the cached wrapper
		// still points at the old one.
		Preconditions.checkState(componentManager == null
				|| FragmentComponentManager.findActivity(componentManager) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
				+ " should not be retained.");
		initComponentManager();
		if (!injected) {
			injected = true;
			((ResumeFragmentInjector) generatedComponent()).inject((ResumeFragment) this);
		}
	}
}
