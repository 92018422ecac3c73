/*
 * Hosts the account menu. When its view is created, it attaches an AccountController to the list
 * binding's Epoxy recycler. Once the view exists, it gives the controller null data so the fixed
 * rows are built. The view model is shared across the profile navigation graph. The recycler
 * reference lives only from onCreateView to onDestroyView.
 */
package it.garsatix.radiodeejay.presentation.ui.account

import account.ui.BaseAccountFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.ListBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileVM
import base.viewmodel.BaseViewModel

class AccountFragment  : BaseAccountFragment<ListBinding, ProfileVM>() {

    override fun getLayoutResId() = R.layout.fragment_account
    override fun setupViews(binding: ListBinding) {

    }
	private var recyclerView: EpoxyRecyclerView? = null

	// shared with the profile navigation graph, created through this fragment's own factory
	override val viewModel: ProfileVM by navGraphViewModels(R.id.navigation_profile) { defaultViewModelProviderFactory }

	override fun getAppBar(): AppBarLayout {
		// The binding is cast on each use, and a binding of another type would throw
		// ClassCastException.
		return (binding as ListBinding).appBar
	}

	/**
	 * A single controller serves the fragment instance, so it outlives any one view and is
	 * reattached on each onCreateView.
	 */
	val controller = AccountController(this)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {

		val view = super.onCreateView(inflater, container, savedInstanceState)

		(binding as ListBinding).recycler.setController(controller)
		(binding as ListBinding).recycler.setItemSpacingRes(R.dimen.activity_vertical_margin)
		recyclerView = (binding as ListBinding).recycler

		return view
	}

	override fun onDestroyView() {
		// Clearing the recycler and dropping the reference keeps the fragment from holding a
		// destroyed view.
		recyclerView?.clear()
		recyclerView = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

        // setData triggers buildModels, and since the data is ignored, null is enough to build the
        // menu.
        controller.setData(null)
	}
}
