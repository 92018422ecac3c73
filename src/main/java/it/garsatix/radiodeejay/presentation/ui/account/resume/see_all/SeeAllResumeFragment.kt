/*
 * Shows the see-all resume screen. It inflates a list layout, attaches SeeAllResumeController to
 * its Epoxy recycler and passes the controller every ResumeState the view model emits. The view
 * model is scoped to a navigation graph destination and is initialised in onViewCreated, after
 * which the state observer drives each rebuild. The recycler reference is held only between
 * onCreateView and onDestroyView.
 */
package it.garsatix.radiodeejay.presentation.ui.account.resume.see_all

import app.tracking2.ScreenView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.ListBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeVM
import javax.inject.Inject
import app.ui.resume.BaseInjectableFragment
import app.ui.resume.SeeAllResumeFragmentArgs
import download.handler.ShareHelper
import tracking.TrackerRepositoryStore
import app.util.getFormattedString
import base.viewmodel.BaseViewModel

class SeeAllResumeFragment : BaseInjectableFragment<ListBinding, ResumeVM>() {

    @Inject
    lateinit var trackShare: TrackerRepositoryStore

    /**
     * It gets its context and the injected tracker in onViewCreated, so it is not usable before
     * then.
     */
    private val shareHelper = ShareHelper()

    // Scoped to the navigation back stack entry, created with this fragment's default factory
    override val viewModel: ResumeVM by navGraphViewModels(R.id.see_all_resume_fragment) { defaultViewModelProviderFactory }

    /**
     * The controller reads this to choose which section to build.
     */
    val navArgs: SeeAllResumeFragmentArgs by navArgs()

    private var recyclerView: EpoxyRecyclerView? = null

    /**
     * It is created with the fragment itself, but it reads navArgs and viewModel only when
     * building or handling clicks, which happens after setData.
     */
    private val controller = SeeAllResumeController(this)

    override fun getLayoutResId(): Int = R.layout.viewbinding_list

    /**
     * An empty name is used if the class has no simple name.
     */
    override fun getInitialRequest(): ScreenView = ScreenView.PlayerScreen(SeeAllResumeFragment::class.simpleName ?: "")


    override fun getAppBar(): AppBarLayout = binding.appBar

    override fun setupViews(binding: ListBinding) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is read only after super.onCreateView, so the base class must have set it up by
        // then.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.recycler.run {
            setController(controller)
            setItemSpacingRes(R.dimen.see_all_radio_item_spacing)
        }
        recyclerView = binding.recycler
        binding.toolbar.title = getFormattedString(R.string.my_listenings__activity_title)

        return view
    }

    override fun onDestroyView() {
        // The recycler is cleared before the reference is dropped, so the list is emptied while
        // the view goes away.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // trackShare must already be injected here.
        shareHelper.setShareContext(this, trackShare)
        // This destination's view model is not the history screen's: it loads the sections itself.
        viewModel.initVM()
        // Each emission replaces the controller's data and triggers a rebuild. The observer is
        // tied to the view lifecycle, so no builds run after the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) {
            controller.setData(it)
        }
    }
}
