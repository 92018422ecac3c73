/*
 * Shows every program in a collapsing-toolbar screen and loads them page by page. onCreateView
 * connects the controller to the list and sets the title and the inset padding. onViewCreated then
 * builds a Pager over ProgramsPagingSource and feeds each PagingData into the controller. The
 * collecting job runs in the view model's scope, so onDestroyView cancels it and also clears the
 * list.
 */
package it.garsatix.radiodeejay.presentation.ui.reload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.viewbinding.ViewBinding
import screen.ScreenFragment as BaseFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.CollapsingLoadingBindingBase
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.util.getFormattedString
import base.viewmodel.BaseViewModel
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.ProgramsPagingSource

class ReloadAllProgramsFragment : BaseFragment() {

    val viewModelLazy = viewModels<ReloadAllProgramsVM>()

    /**
     * Set in onCreateView, which must run before onViewCreated reads it.
     */
    lateinit var controller: ReloadAllProgramsController

    var recyclerView: EpoxyRecyclerView? = null

    private var pagingJob: Job? = null

    override fun layoutRes(): Int {
        return R.layout.collapsing_loading_epoxy
    }

    // Binds the view model as the layout's data-binding state.
    override fun onBindBinding(binding: ViewBinding) {
        val b = binding as CollapsingLoadingBindingBase
        b.setState(viewModelLazy.value)
    }

    override fun appBar(): AppBarLayout {
        return binding<CollapsingLoadingBindingBase>().appBar
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        binding<CollapsingLoadingBindingBase>().appBar.apply {
            // keeps the app bar below the system bars
            ViewCompat.setOnApplyWindowInsetsListener(this) { appBar, insets ->
                appBar.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)
                insets
            }
        }

        binding<CollapsingLoadingBindingBase>().collapsingToolbar.title =
            getFormattedString(R.string.menu_top_list_reload_title)

        controller = ReloadAllProgramsController(fragment = this)
        binding<CollapsingLoadingBindingBase>().apply {
            list.setController(controller)
            list.setItemSpacingRes(R.dimen.spacing_new_normal)

            recyclerView = list
        }

        return v
    }

    override fun onDestroyView() {
        // Cancelling first stops any further submits into a controller whose list is being
        // cleared.
        pagingJob?.cancel()
        pagingJob = null
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun viewModel(): BaseViewModel? {
        return viewModelLazy.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vm = viewModelLazy.value
        // Captured locally so the coroutine keeps using the controller of this view.
        val pagingController = controller

        // Each page holds 8 items, and each new PagingSource receives the view model's programs
        // action.
        val pager = Pager(PagingConfig(8)) {
            ProgramsPagingSource(vm.getProgramsByBrandUC)
        }

        val scope = CoroutineScope(vm.viewModelScope.coroutineContext + Dispatchers.IO)
        // cachedIn keeps the loaded pages in this scope, so a new collector can reuse them without
        // loading again.
        val endlessApps = pager.flow.cachedIn(scope)

        // collectLatest drops a pending submit when newer PagingData arrives. The job is stored so
        // onDestroyView can cancel it, because viewModelScope outlives the view.
        pagingJob = vm.viewModelScope.launch(Dispatchers.IO) {
            endlessApps.collectLatest { pagingController.submitData(it) }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
