/*
 * Shows the downloads screen by wiring a DownloadController into the list's recycler, feeding it
 * each DownloadState from the view model and toggling the logo. The recycler and toolbar are set
 * up in onCreateView after the base call returns. The state observer and logo listener are added
 * in onViewCreated. The recycler reference is cleared in onDestroyView.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.ListBinding
import app.download.ui.BaseDownloadFragment
import it.garsatix.radiodeejay.R
import listeners.LogoClickListener
import app.util.getFormattedString

class DownloadFragment : BaseDownloadFragment<ListBinding, DownloadVM>() {
    override fun getLayoutResId(): Int = R.layout.list

    // Shared with the navigation graph's back stack entry, created by this fragment's factory
    override val viewModel: DownloadVM by navGraphViewModels(R.id.download_navigation) { defaultViewModelProviderFactory }
    /**
     * One controller per fragment instance; it is set on the new recycler each time the view is
     * recreated.
     */
    private val controller = DownloadController(this)


    override fun getAppBar(): AppBarLayout {
        return binding.appBar
    }

    /**
     * Kept apart from binding so onDestroyView can clear the recycler; null outside the view's
     * lifetime.
     */
    private var recyclerView: EpoxyRecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs first, and binding is read only after it returns.
        val root = super.onCreateView(inflater, container, savedInstanceState)
        binding.recycler.setController(controller)
        binding.recycler.setItemSpacingRes(R.dimen.sl)
        recyclerView = binding.recycler
        binding.toolbar.title = getFormattedString(R.string.title_downloads)
        return root
    }

    override fun onDestroyView() {
        // Clears the recycler before the view goes away and drops the reference so the destroyed
        // view is not held.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and the current
        // state is delivered again when the view is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { data ->
            controller.setData(data)
            // The logo is hidden only when both lists are loaded and empty; while either is still
            // null it stays visible, e.g. programs = [] and series = null keeps it shown.
            if (data.programs?.isEmpty() == true && data.series?.isEmpty() == true) {
                binding.logo.visibility = View.GONE
            } else {
                binding.logo.visibility = View.VISIBLE
            }
        }
        binding.logo.setOnClickListener(
            LogoClickListener(this, 1))
    }

    // Views are configured in onCreateView
    override fun setupViews(binding: ListBinding) {
    }

}
