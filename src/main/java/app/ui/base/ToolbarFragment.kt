/*
 * Sets up a toolbar-based screen in two passes. onCreateView starts observing userState to swap
 * the person icon. onViewCreated finds the toolbar, action button, content layout and collapsing
 * layout, wires their clicks, forces white status-bar icons and starts observing loggedState. Both
 * observers are tied to viewLifecycleOwner, so they stop with the view. Fields found here stay
 * null when the layout lacks the matching id, and every use goes through ?., so a missing view is
 * skipped.
 */
package app.ui.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.listeners2.NavClickListener
import app.util.getColor
import app.util.getColorStateList
import base.viewmodel.BaseViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.common.widget.NestedScrollWebView
import tracking.NavTracker

/**
 * Base class for fragments that use a toolbar. It automatically takes care of the
 * initialization of the toolbar and handles user clicks on it. The initialization consists of:
 * - register for click listener on toolbar and action button
 * - set the status bar appearance and update toolbar icons and buttons color
 */
abstract class ToolbarFragment<B : androidx.databinding.ViewDataBinding, T : BaseViewModel> : BaseBindingFragment<B, T>() {

    /**
     * @return the view containing the toolbar
     */
    abstract fun getAppBar(): AppBarLayout?


    var toolbar: MaterialToolbar? = null
    /**
     * Looked up under the app bar in onViewCreated and null until then.
     */
    var actionButton: MaterialButton? = null

    /**
     * Shown in place of contentLayout when the user is logged out. It stays null, and is skipped,
     * until it is set from outside this class.
     */
    var webView: NestedScrollWebView? = null
    var contentLayout: LinearLayout? = null
    private var collapsingLayout: CollapsingToolbarLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered on the view lifecycle. The person icon sits at index 1, so a menu with fewer
        // than two items is left alone.
        viewModel?.userState?.observe(viewLifecycleOwner) { userState ->
            toolbar?.apply {
                if (menu != null) {
                    if (menu.size() > 1) {
                        when (userState) {
                            null -> {
                                menu.getItem(1)?.setIcon(R.drawable.ic_person_white)
                            }

                            else -> {
                                menu.getItem(1)?.setIcon(R.drawable.ic_person_white_selected)
                            }
                        }
                    }
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = getAppBar()?.findViewById(R.id.toolbar)
        actionButton = getAppBar()?.findViewById(R.id.header_action_button)

        contentLayout = view.findViewById(R.id.content_layout)

        collapsingLayout = view.findViewById(R.id.collapsing_toolbar)

        // SETUP TOOLBAR
        toolbar?.apply {
            // BACK
            setNavigationOnClickListener { androidx.navigation.fragment.NavHostFragment.findNavController(this@ToolbarFragment).navigateUp() }

            // Every menu click is reported as unhandled here.
            setOnMenuItemClickListener { false }
        }

        // SETUP ACTION BUTTON
        actionButton?.setOnClickListener(
            NavClickListener(this, 3)
        )


        // SETUP LIGHT STATUS BAR
        val window = requireActivity().window
        // pick the insets controller matching the platform version
        val controller: androidx.core.view.WindowInsetsControllerCompat = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
        // False gives white status-bar icons, which pair with the white toolbar tints set below.
        controller.isAppearanceLightStatusBars = false

        // SETUP COLORS
        viewModel?.loggedState?.observe(viewLifecycleOwner) { isLogged ->
            if (isLogged == null) return@observe

            // When logged in, the native content is shown and the webView hidden. The menu,
            // navigation icon, action button text and expanded title are tinted white, with grey_4
            // for the button icon and stroke.
            if (isLogged) {
                contentLayout?.visibility = View.VISIBLE
                webView?.visibility = View.GONE
                toolbar?.apply {
                    if (menu != null) {
                        // Each getItem call is guarded by the menu size, so a one-item menu still
                        // gets its first icon tinted.
                        if (menu.size() > 0) {
                            menu.getItem(0)?.icon?.setTint(getColor(R.color.white))
                        }
                        if (menu.size() > 1) {
                            if (viewModel?.userState?.value == null) {
                                menu.getItem(1)?.setIcon(R.drawable.ic_person_white)
                            } else {
                                menu.getItem(1)?.setIcon(R.drawable.ic_person_white_selected)
                            }
                        }
                    }
                }
                toolbar?.setNavigationIconTint(getColor(R.color.white))
                actionButton?.setTextColor(getColor(R.color.white))
                actionButton?.iconTint = getColorStateList(R.color.grey_4)
                actionButton?.strokeColor = getColorStateList(R.color.grey_4)
                collapsingLayout?.setExpandedTitleColor(getColor(R.color.white))
            } else {
                // When logged out, the webView replaces the content. Only the action button and
                // expanded title are recolored, so the toolbar icons keep their previous tint.
                contentLayout?.visibility = View.GONE
                webView?.visibility = View.VISIBLE
                actionButton?.setTextColor(getColor(R.color.white))
                actionButton?.iconTint = getColorStateList(R.color.grey_4)
                actionButton?.strokeColor = getColorStateList(R.color.grey_4)
                collapsingLayout?.setExpandedTitleColor(getColor(R.color.white))
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Must be assigned before first use, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackScreen: NavTracker



}
