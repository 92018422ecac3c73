/*
 * Shows the paged program list. onCreateView attaches an Epoxy controller to the bound recycler.
 * onViewCreated then builds a Pager over the view model's use case and streams each PagingData
 * into that controller. The controller must be set before collection starts, because submitData is
 * called on it.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program.see_all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.viewbinding.ViewBinding
import app.databinding.StatusBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import seeall.fetch.BaseSeeAllProgramsFragment

class SeeAllProgramsFragment : BaseSeeAllProgramsFragment<StatusBinding, SeeAllProgramsVM>() {
    override val viewModel: SeeAllProgramsVM by viewModels()

    lateinit var controller: SeeAllProgramsController
    var recyclerView: EpoxyRecyclerView? = null

    override fun getAppBar(): AppBarLayout = (binding as StatusBinding).appBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        controller = SeeAllProgramsController(this)
        (binding as StatusBinding).recycler.let { view ->
            view.setController(controller)
            view.setItemSpacingRes(R.dimen.item_margin)

            recyclerView = view
        }

        return view
    }

    override fun getLayoutResId(): Int = it.garsatix.radiodeejay.R.layout.see_all_programs_standalone_fragment

    override fun setupViews(binding: StatusBinding) {
        (binding as StatusBinding).viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel){

            // Pages are requested 8 items at a time. A new ProgramsPagingSource is built whenever
            // the pager needs one. cachedIn uses a scope built from the view model's context, so
            // the cached pages live as long as the view model rather than the view.
            val flow = Pager(PagingConfig(pageSize = 8), pagingSourceFactory = { ProgramsPagingSource(getProgramsByBrandUC) })
                .flow
                .cachedIn(
                    scope = CoroutineScope(
                        viewModelScope.coroutineContext
                                + Dispatchers.IO
                    )
                )

            // Collection runs in the view lifecycle scope, so it stops with the view.
            // collectLatest drops an unfinished submitData when newer data arrives.
            viewLifecycleOwner.lifecycleScope.launch(
                context = Dispatchers.IO,
                block = {
                    flow.collectLatest { controller.submitData(it) }
                }
            )
        }
    }

    override fun onDestroyView() {
        // Clearing the recycler and dropping the field releases views the fragment no longer
        // shows.
        recyclerView?.clear()
        recyclerView = null

        super.onDestroyView()
    }
}
