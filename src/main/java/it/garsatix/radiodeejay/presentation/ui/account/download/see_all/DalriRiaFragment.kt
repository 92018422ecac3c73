/*
 * Hosts the downloaded see-all list. It binds an EpoxyRecyclerView to DalriRiaController and feeds
 * it each DownloadState from the DownloadVM scoped to the account navigation graph. The controller
 * reads navArgsLazy back from this fragment to choose which section to build. The recycler
 * reference is set in onCreateView and cleared in onDestroyView. Observation starts in
 * onViewCreated under the view lifecycle owner, so updates stop once the view is destroyed.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.see_all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListBinding
import download.handler.ShareHelper
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadVM
import javax.inject.Inject
import dalriria.HiltDalriRiaFragment
import dalriria.DalriRiaFragmentArgs
import tracking.TrackerRepositoryStore
import app.util.getFormattedString
import base.viewmodel.BaseViewModel

@AndroidEntryPoint
class DalriRiaFragment : HiltDalriRiaFragment<ListBinding, BaseViewModel>() {

    val shareHelper: ShareHelper = ShareHelper()

    @Inject
    lateinit var trackShare: TrackerRepositoryStore

    override fun getAppBar(): AppBarLayout = binding.appBar

    override fun getLayoutResId(): Int = R.layout.list

    private var recyclerView: EpoxyRecyclerView? = null

    /**
     * The controller is created with the fragment rather than the view, so the same instance is
     * reattached whenever the view is recreated.
     */
    private val controller = DalriRiaController(this)

    // Shared with the other screens of the account navigation graph
    override val viewModel: DownloadVM by navGraphViewModels(R.id.account) {
        defaultViewModelProviderFactory
    }

    /**
     * This is public because the controller reads the section argument through it.
     */
    val navArgsLazy = navArgs<DalriRiaFragmentArgs>()

    override fun setupViews(binding: ListBinding) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base call runs first because binding is read right after it.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.recycler.apply {
            setController(controller)
            setItemSpacingRes(R.dimen.dimen_9x)
            recyclerView = this
        }
        val downloadedSectionTitle = getFormattedString(R.string.download)
        binding.toolbar.setTitle(downloadedSectionTitle)

        return view
    }

    override fun onDestroyView() {
        // The recycler's contents are cleared before the reference is dropped, because the
        // controller outlives the destroyed view.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hilt injects trackShare during attach, before this runs, so the lateinit is already set
        // here.
        shareHelper.setShareContext(this, trackShare)
        // Each emitted state goes to setData, which makes the controller rebuild its models
        // through buildModels.
        viewModel.stateLiveData.observe(getViewLifecycleOwner()) { data ->
            controller.setData(data)
        }
    }
}
