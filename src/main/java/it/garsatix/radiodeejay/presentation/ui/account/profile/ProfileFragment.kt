/*
 * Shows the profile list. The fragment owns a ProfileController, binds it to the layout's Epoxy
 * recycler, and passes it each uiState value from a ProfileVM shared across the navigation graph,
 * hiding the logo when there is no account. The fragment is also a CoroutineScope on
 * Dispatchers.IO; the controller's click handlers launch under its Job, which onDestroy cancels.
 */
package it.garsatix.radiodeejay.presentation.ui.account.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import remoteconfig.GetRemoteConfigUC
import app.databinding.ListBinding
import it.garsatix.radiodeejay.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import app.listeners2.ProfileDialogClickListener
import app.profile.ProfileBaseFragment
import app.apn2.BuildApnUrlUCImpl as AppService
import app.util.getColor

class ProfileFragment : ProfileBaseFragment<ListBinding, ProfileVM>(), CoroutineScope {

    var recyclerView: EpoxyRecyclerView? = null
    lateinit var tracker: GetRemoteConfigUC
    lateinit var appService: AppService

    /**
     * Scoped to the navigation graph, so every fragment in that graph shares one ProfileVM, and it
     * survives leaving this screen while the graph stays on the back stack.
     */
    private val profileViewModel by navGraphViewModels<ProfileVM>(R.id.radio_garsatix_navigation) {
        defaultViewModelProviderFactory
    }
    /**
     * Created once per fragment instance and outlives each view; onCreateView binds it to each new
     * recycler.
     */
    private val controller = ProfileController(this)

    /**
     * A single Job spans the fragment's lifetime, not the view's; cancelling it in onDestroy stops
     * every coroutine the controller launched.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    override fun getLayoutResId(): Int = R.layout.list

    override val viewModel: ProfileVM get() = profileViewModel
    override fun getAppBar(): AppBarLayout = binding.appBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.recycler.setController(controller)
        recyclerView = binding.recycler
        binding.logo.setImageResource(R.drawable.garsatix_logo_neg)
        binding.logo.setColorFilter(getColor(R.color.primary_color))

        return view
    }

    override fun onDestroyView() {
        // Clears the recycler and drops the reference, so the fragment does not keep the destroyed
        // view.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        coroutineContext.cancel()
        super.onDestroy()
    }

    override fun setupViews(binding: ListBinding) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel.uiState) {
            // Observing with viewLifecycleOwner stops updates when the view is destroyed and
            // subscribes again for the next view, which then receives the latest value.
            observe(viewLifecycleOwner) { data ->
                // The logo is only shown while a user is logged in
                when (data) {
                    null -> {
                        binding.logo.visibility = View.GONE
                    }
                    else -> {
                        binding.logo.visibility = View.VISIBLE
                    }
                }
                controller.setData(data)
            }
        }

        with(binding) {
            logo.setOnClickListener(ProfileDialogClickListener(this@ProfileFragment, 1))
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
