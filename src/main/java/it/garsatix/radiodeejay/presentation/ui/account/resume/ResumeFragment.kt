/*
 * Shows the resume screen as an Epoxy list driven by ResumeVM state. onCreateView binds the
 * recycler to a ResumeController and sets the toolbar. onViewCreated then initialises the view
 * model, passes this fragment and the tracker to the share helper, and observes state so each
 * update reaches the controller and toggles the logo. onDestroyView releases the recycler.
 */
package it.garsatix.radiodeejay.presentation.ui.account.resume

import app.tracking2.ScreenView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import app.resume.hilt.HiltResumeFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.ListBinding
import it.garsatix.radiodeejay.R
import app.listeners2.MixedClickListener
import download.handler.ShareHelper
import tracking.TrackerRepositoryStore
import app.util.getFormattedString

class ResumeFragment : HiltResumeFragment<ListBinding, ResumeVM>() {
    lateinit var trackShare: TrackerRepositoryStore
    private var recyclerView: EpoxyRecyclerView? = null
    // Scoped to the navigation graph's back stack entry, created with this fragment's factory
    override val viewModel: ResumeVM by navGraphViewModels(2131361843) { defaultViewModelProviderFactory }
    private val controller = ResumeController(this)
    override fun getAppBar(): AppBarLayout = binding.appBar
    override fun getLayoutResId(): Int = R.layout.list

    /**
     * An empty name is used if the class has no simple name.
     */
    override fun getInitialRequest(): ScreenView = ScreenView.DownloadsScreen(ResumeFragment::class.simpleName ?: "")

    override fun setupViews(binding: ListBinding) {
        // Views are set up in onCreateView and onViewCreated
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is only ready after super.onCreateView, so the recycler is wired here rather
        // than in setupViews.
        binding.recycler.setController(controller)
        binding.recycler.setItemSpacingRes(it.android.gedi.onepodcast.R.dimen.padding_16)
        recyclerView = binding.recycler
        binding.toolbar.title = getFormattedString(R.string.radio_section_resume)
        binding.logo.visibility = View.VISIBLE
        return view
    }

    override fun onDestroyView() {
        // The recycler is cleared and released because the fragment can outlive its view.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so it runs again when the fragment comes back from the back
        // stack.
        viewModel.initVM()
        playbackHelper.setShareContext(this, trackShare)

        viewModel.state.observe(viewLifecycleOwner, { data ->
            controller.setData(data)
            // The logo is hidden only when all three lists are null or empty; for example, a
            // single web radio keeps it visible.
            if (data.radioAudios.isNullOrEmpty() && data.podcastAudios.isNullOrEmpty() && data.webradios.isNullOrEmpty()) {
                binding.logo.visibility = View.GONE
            } else {
                binding.logo.visibility = View.VISIBLE
            }
        })


        binding.logo.setOnClickListener(MixedClickListener(this, 2))
    }

    val playbackHelper = ShareHelper()

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
