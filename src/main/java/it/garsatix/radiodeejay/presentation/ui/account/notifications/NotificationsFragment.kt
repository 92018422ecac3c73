/*
 * Shows the notification inbox in an Epoxy list. The view model's notifications LiveData feeds the
 * controller. The toolbar logo is visible only while the list has items, and a click on it is
 * handed to FragmentClickListener. The recycler is wired in onCreateView and released in
 * onDestroyView.
 */
package it.garsatix.radiodeejay.presentation.ui.account.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.databinding.ListBinding
import it.garsatix.radiodeejay.R
import app.listeners2.FragmentClickListener
import notificationscreen.BaseNotificationsFragment
import app.util.getFormattedString
import base.viewmodel.BaseViewModel

class NotificationsFragment : BaseNotificationsFragment<ListBinding, NotificationVM>() {

    /**
     * Scoped to this fragment, so the controller's row clicks reach the same instance through
     * fragment.viewModel.
     */
    override val viewModel: NotificationVM by viewModels()
    private val controller = NotificationsController(this)
    private var recyclerView: EpoxyRecyclerView? = null

    override fun getLayoutResId(): Int = R.layout.list

    val vm: BaseViewModel
        get() = viewModel

    override fun getAppBar(): AppBarLayout = binding.appBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding.recycler.setController(controller)
            binding.recycler.setItemSpacingRes(R.dimen.margin_small)
            recyclerView = binding.recycler
            binding.toolbar.title = getFormattedString(R.string.notifications_page_title)
            // Shown before any data arrives; the observer in onViewCreated settles its visibility
            // on each emission.
            binding.logo.isVisible = true
        }
    }

    override fun onDestroyView() {
        // The controller outlives the view, so the recycler is cleared and its reference dropped
        // here.
        recyclerView?.clear()
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.notifications.observe(viewLifecycleOwner) { notifications ->
            controller.setData(notifications)
            // An empty list, such as the LiveData's starting emptyList, hides the logo; any item
            // shows it again.
            if (notifications.isEmpty()) binding.logo.isVisible = false
            else binding.logo.isVisible = true
        }
        binding.logo.setOnClickListener(FragmentClickListener(this, 1))
    }

    /**
     * Left empty because all view setup is done in onCreateView and onViewCreated.
     */
    override fun setupViews(binding: ListBinding) = Unit
}
