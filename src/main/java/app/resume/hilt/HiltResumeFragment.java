package app.resume.hilt;

import G1.r_2;
import G9.e_2;
import G9.g_2;
import J9.b_2;
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeFragment;
import p0.l_2;
import app.ui.base.ToolbarFragment;
import base.viewmodel.BaseViewModel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.l0_2;

public abstract class HiltResumeFragment<B extends l_2, T extends BaseViewModel> extends ToolbarFragment<B, T> implements b_2 {

	// A lock to initialize the reference in a double check fashion.
	public final Object componentLock = new Object();

	/**
	 * Volatile so that the double-checked read in b() never sees a half-built component.
	 */
	public volatile e_2 generatedComponent = null;

	public g_2 componentManager;

	public boolean contextReady;

	public boolean injected = false;

	/**
	 * Runs only once; later calls keep the manager built from the first context.
	 */
	public final void initComponentManager() {
		if (componentManager == null) {
			componentManager = new g_2(super.getContext(), this);
			contextReady = D9.a_2.a(super.getContext());
		}
	}

	@Override
	public final Object b() {
		if (generatedComponent == null) {
			synchronized (componentLock) {
				if (generatedComponent == null) {
					generatedComponent = new e_2(this);
				}
			}
		}
		return generatedComponent.b();
	}

	@Override
	public final Context getContext() {
		// If there is no context and none was ready before, this returns null instead of creating
		// a wrapper.
		if (super.getContext() == null && !contextReady) {
			return null;
		}
		initComponentManager();
		return componentManager;
	}

	@Override
	public final l0_2 getDefaultViewModelProviderFactory() {
		return F9.a_2.a(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initComponentManager();
		// Both onAttach overloads can run, so the flag makes injection happen only once.
		if (!injected) {
			injected = true;
			((ResumeFragmentInjector) b()).inject((ResumeFragment) this);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		return inflater.cloneInContext(new g_2(inflater, this));
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// A repeated attach must come from the same activity the existing manager wraps.
		r_2.d(componentManager == null
				|| e_2.c(componentManager) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
				+ " should not be retained.");
		initComponentManager();
		if (!injected) {
			injected = true;
			((ResumeFragmentInjector) b()).inject((ResumeFragment) this);
		}
	}
}
