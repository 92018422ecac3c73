/*
 * Hosts the programs list and connects it to the shared RadioVM and to the remote-config ad
 * banner. The RecyclerView is wired to ProgramsController when the view is created and released
 * when the view is destroyed. Whenever the programs state or the activity's loading flag emits,
 * the controller gets the current state and a banner and rebuilds the list. Day-tab selections
 * come back in through showScheduleByDate.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import programs.BaseInjectedFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.StatusBinding
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.radio.RadioVM
import javax.inject.Inject
import org.joda.time.DateTime
import app.tracking2.ScreenView
import remoteconfig.GetRemoteConfigUC

@AndroidEntryPoint
class ProgramsFragment : BaseInjectedFragment<StatusBinding, RadioVM>() {
    override fun getInitialRequest() = ScreenView.FavoritesScreen(
        ProgramsFragment::class.simpleName ?: ""
    )

    override fun getAppBar(): AppBarLayout = binding.appBar

    override fun getLayoutResId(): Int = R.layout.status
    /**
     * The ViewModel is scoped to the activity, so this state is shared with other fragments in the
     * same activity.
     */
    override val viewModel: RadioVM by activityViewModels()

    /**
     * The controller is created once per fragment and outlives each view, which is why
     * onDestroyView detaches it from the recycler.
     */
    val controller = ProgramsController(this)
    var recyclerView: EpoxyRecyclerView? = null

    @Inject
    lateinit var remoteConfigUC: GetRemoteConfigUC

    override fun setupViews(binding: StatusBinding) {
        // The recycler is configured in onCreateView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is read only after super.onCreateView has run.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.recycler.run {
            setController(controller)
            setItemSpacingRes(R.dimen.recycler_vertical_padding)
        }
        recyclerView = binding.recycler

        return view
    }

    override fun onDestroyView() {
        // Clearing the recycler lets the view be released even though the controller outlives it.
        recyclerView?.clear()
        recyclerView = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.programsState.observe(viewLifecycleOwner) {
            controller.setData(
                it,
                remoteConfigUC.getAdvertisingBanner()
            )
        }

        (requireActivity() as? MainActivity)?.viewModel?.isLoadingLive?.observe(
            viewLifecycleOwner
        ) {
            // This reuses the latest state, which may be null. The banner is passed only while the
            // flag is true, and false removes the ad row.
            controller.setData(
                viewModel.programsState.value,
                if (it) remoteConfigUC.getAdvertisingBanner() else null
            )
        }
    }

    fun showScheduleByDate(dayOfWeek: Int) {
        // Joda day numbers run from 1 for Monday to 7 for Sunday, and the day moves within the
        // current week. On a Thursday, 1 gives the Monday just past, at the same time of day.
        viewModel.loadScheduleByDate(DateTime().withDayOfWeek(dayOfWeek))
    }
}
