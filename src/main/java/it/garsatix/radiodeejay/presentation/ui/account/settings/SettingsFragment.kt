/*
 * Hosts the settings screen, whose rows come from SettingsController and are fed by ProfileVM's
 * settingsState. The view model is scoped to the R.id.menu navigation graph, so its state is
 * shared with other screens in that graph and is not owned by this fragment. onCreateView wires
 * the controller into the recycler and sets the title, onViewCreated starts passing each state
 * value to the controller, and onDestroyView releases the recycler.
 */
package it.garsatix.radiodeejay.presentation.ui.account.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navGraphViewModels
import app.di.FragmentComponentManager
import app.extras.ExtrasInjector
import app.viewmodel.ViewModelFactoryProvider
import dagger.hilt.internal.GeneratedComponentManager
import base.BaseFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.ListBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileVM
import app.util.getFormattedString

class SettingsFragment : BaseFragment<ProfileVM, ListBinding>(), GeneratedComponentManager<Any> {

	var recyclerView: EpoxyRecyclerView? = null
	/**
	 * The controller is built with the fragment itself and reads viewModel only inside click
	 * handlers.
	 */
	val controller = SettingsController(this)
	override val viewModel: ProfileVM by navGraphViewModels(R.id.menu) { defaultViewModelProviderFactory }

	private val componentManager = FragmentComponentManager(this)
	/**
	 * This flag stops a second injection if the fragment is attached again.
	 */
	private var injected = false

	override fun generatedComponent(): Any = componentManager.getComponent()

	// As a generated Hilt fragment base does: the screen is injected once, when attached.
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (!injected) {
			injected = true
			(generatedComponent() as ExtrasInjector).injectSettingsFragment(this)
		}
	}

	// The screen's view model comes from the app's factory, as in the Hilt bases.
	override val defaultViewModelProviderFactory: ViewModelProvider.Factory
		get() = ViewModelFactoryProvider.createFactory(this, super.defaultViewModelProviderFactory)

	override fun getAppBar(): AppBarLayout {
		return binding.appBar
	}

	override fun getLayoutId(): Int {
		return R.layout.list
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)

		binding.recycler.setController(controller)
		binding.recycler.setItemSpacingRes(R.dimen.spacing)
		// The reference is kept so that onDestroyView can clear it.
		recyclerView = binding.recycler

		binding.toolbar.title = getFormattedString(R.string.prefs_settings)

		return view
	}

	override fun onDestroyView() {
		// Clearing and nulling the recycler before super lets the list go with the view, while the
		// fragment and controller stay alive.
		recyclerView?.clear()
		recyclerView = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Updates are tied to viewLifecycleOwner. Each emitted state, including the ones the
		// controller's own handlers set, triggers a full rebuild.
		viewModel.settingsState.observe(viewLifecycleOwner) {
			controller.setData(it)
		}
	}

	/**
	 * Nothing is bound here, because all view setup happens in onCreateView and onViewCreated.
	 */
	override fun bind(binding: ListBinding) {

	}

}
