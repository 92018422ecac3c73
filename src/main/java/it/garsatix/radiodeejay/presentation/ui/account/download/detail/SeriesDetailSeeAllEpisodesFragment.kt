/*
 * Shows a series' downloaded episodes in an Epoxy list, driven by the view model's state LiveData.
 * onCreateView attaches the recycler to a controller that is created once per fragment instance,
 * and it sets the toolbar title. onViewCreated starts player monitoring and then pushes every
 * state emission into the controller. onDestroyView clears the recycler and drops the reference to
 * it, because the fragment can outlive its view.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.series.detail.SeriesDetailFragmentBase
import app.series.detail.SeriesDetailSeeAllEpisodesFragmentArgs
import app.databinding.ListBinding
import it.garsatix.radiodeejay.R
import app.util.getFormattedString

class SeriesDetailSeeAllEpisodesFragment :
    SeriesDetailFragmentBase<ListBinding, SeriesDetailSeeAllEpisodesVM>() {

    override val viewModel by viewModels<SeriesDetailSeeAllEpisodesVM>()
    val navArgs by navArgs<SeriesDetailSeeAllEpisodesFragmentArgs>()

    override fun getAppBar(): AppBarLayout = binding.appBar

    /**
     * Built with the fragment rather than with the view, so the same controller is reattached each
     * time the view is recreated.
     */
    private val controller = SeriesDetailSeeAllEpisodesController(this)

    private var rv: EpoxyRecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.run {
            recycler.setController(controller)
            recycler.setItemSpacingRes(R.dimen.margin_menu)

            // Kept so onDestroyView can clear the recycler after the binding's views are torn
            // down.
            rv = recycler
        }

        binding.toolbar.title = getFormattedString(R.string.more_episodes_title)

        return view
    }

    override fun onDestroyView() {
        // Releases the recycler's views before the view hierarchy goes away
        rv?.clear()
        // Dropping the reference keeps the destroyed view from being retained by the fragment.
        rv = null
        super.onDestroyView()
    }

    override fun setupViews(binding: ListBinding) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            startMonitoringPlayerState()
            // Bound to viewLifecycleOwner, so emissions stop once the view is destroyed and the
            // controller is never fed after the recycler is cleared.
            state.observe(viewLifecycleOwner) { itState ->
                controller.setData(itState)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.list
}
