/*
 * Base fragment for screens with a collapsing app bar. It switches toolbar colours between an
 * expanded and a collapsed style. onCreateView looks up the toolbar views, wires their click
 * handlers and observes loggedState. A true value shows expandedContent with a fixed dark style. A
 * false value shows scrollContent and attaches offsetListener, which restyles the bar as it
 * scrolls. toolbarExpanded is shared with that listener and kept in the saved state. onPause and
 * onResume detach and reattach the listener.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesFragment
import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesFragment
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeFragment
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeFragment
import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment
import it.garsatix.radiodeejay.presentation.ui.search.SearchFragment
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchFragment

import androidx.core.view.WindowInsetsCompat

import app.profile.ClickDispatcher
import app.profile.ProfileClickHandler
import app.tasks.MenuCallbackAdapter
import app.util.getColor
import app.util.getColorStateList
import base.viewmodel.BaseViewModel
import tracking.NavTracker

abstract class BaseToolbarFragment<B : androidx.databinding.ViewDataBinding, T : BaseViewModel> : StatusBarFragment<B, T>() {
    /**
     * Read only after super.onCreateView has run; the toolbar, action button and icon are looked
     * up inside it.
     */
    abstract val appBarLayout: AppBarLayout?

    var toolbar: MaterialToolbar? = null
    var actionButton: MaterialButton? = null
    /**
     * Set by ToolbarOffsetListener on each crossing of the collapse threshold, so each style is
     * applied once per crossing; saved in onSaveInstanceState and restored in onCreateView.
     */
    var toolbarExpanded: Boolean = true

    var icon: AppCompatImageView? = null
    var expandedContent: LinearLayout? = null
    var scrollContent: NestedScrollView? = null
    var collapsingLayout: CollapsingToolbarLayout? = null
    /**
     * One shared instance, so the object passed to remove is the same one earlier added.
     */
    val offsetListener = ToolbarOffsetListener(this)

    var tracking: NavTracker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // After recreation this restores the collapsed state; onResume then reapplies the
        // collapsed colours.
        if (savedInstanceState != null) {
            toolbarExpanded = savedInstanceState.getBoolean(TOOLBAR_EXPANDED)
        }

        toolbar = appBarLayout?.findViewById(R.id.fragment_profile_toolbar)
        actionButton = appBarLayout?.findViewById(R.id.fragment_profile_action_button)

        icon = appBarLayout?.findViewById(R.id.fragment_profile_icon)
        // These views come from the fragment's root view, not the app bar, and stay null if the
        // layout lacks the ids.
        expandedContent = view?.findViewById(R.id.expandedContent)
        scrollContent = view?.findViewById(R.id.scrollContent)
        collapsingLayout = view?.findViewById(R.id.collapsingLayout)

        // Pads the app bar's top by the system-bar inset so its content sits below the status bar;
        // the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout as View) { bar, insets -> bar.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0); insets }

        toolbar?.also {
            it.setNavigationOnClickListener(ClickDispatcher(this, 3))
        }
        toolbar?.setOnMenuItemClickListener(MenuCallbackAdapter(this))
        actionButton?.setOnClickListener(ProfileClickHandler(this, 1))
        // Tied to viewLifecycleOwner, so the observer goes away with the view; a null value
        // changes nothing.
        viewModel?.loggedState?.observe(
            viewLifecycleOwner,
            FunctionObserver<Boolean?> {
            if (it != null) {
                val list = this@BaseToolbarFragment.offsetListener
                // Logged in: the expanded content uses a fixed dark style, and the offset listener
                // is removed so scrolling cannot restyle it.
                if (it) {
                    expandedContent?.visibility = View.VISIBLE
                    scrollContent?.visibility = View.GONE

                    setStatusBarLight(false)
                    toolbar?.menu?.getItem(0)?.icon?.setTint(R.color.black_text.getColor())
                    // Menu item 1 shows the active profile icon only when userState holds a value.
                    if (viewModel?.userState?.value == null)
                        toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_profile_inactive)
                    else
                        toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_profile_active)
                    toolbar?.setNavigationIconTint(R.color.black_text.getColor())
                    icon?.setColorFilter(R.color.black_text.getColor())
                    actionButton?.setTextColor(R.color.black_text.getColor())
                    actionButton?.iconTint = R.color.purple.getColorStateList()
                    actionButton?.strokeColor = R.color.purple.getColorStateList()
                    collapsingLayout?.setExpandedTitleColor(R.color.black_text.getColor())
                    appBarLayout?.removeOnOffsetChangedListener(list)
                } else {
                    // Logged out: only RadioFragment gets white icons here; other subclasses keep
                    // their tints until the offset listener changes them.
                    expandedContent?.visibility = View.GONE

                    scrollContent?.visibility = View.VISIBLE
                    if (this is RadioFragment) {
                        toolbar?.menu?.getItem(0)?.icon?.setTint(R.color.white_text.getColor())
                        if (viewModel?.userState?.value == null)
                            toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_profile_white_inactive)
                        else
                            toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_profile_white_active)
                        toolbar?.setNavigationIconTint(R.color.black_text.getColor())
                        icon?.setColorFilter(R.color.purple.getColor())
                        actionButton?.setTextColor(R.color.white_text.getColor())
                        actionButton?.iconTint = R.color.purple.getColorStateList()
                        actionButton?.strokeColor = R.color.purple.getColorStateList()
                        collapsingLayout?.setExpandedTitleColor(R.color.white_text.getColor())
                    }
                    // From here on, scrolling drives the style through offsetListener.
                    appBarLayout?.addOnOffsetChangedListener(list)
                }
            }
        })
        return view
    }

    override fun onPause() {
        super.onPause()
        // Detached while paused so the toolbar is not restyled off screen; onResume attaches it
        // again.
        appBarLayout?.removeOnOffsetChangedListener(offsetListener)
    }

    override fun onResume() {
        super.onResume()
        if (!toolbarExpanded) applyCollapsedStyle()
        // Attaches for both false and null, so before loggedState has a value the listener is
        // already active.
        if (viewModel?.loggedState?.value != true) appBarLayout?.addOnOffsetChangedListener(offsetListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(TOOLBAR_EXPANDED, toolbarExpanded)
    }

    /**
     * Dark icons and black button outline for the collapsed bar, unlike the purple outline
     * ToolbarOffsetListener sets on expanding; RadioFragment keeps its header icon colour.
     */
    fun applyCollapsedStyle() {
        setStatusBarLight(false)
        toolbar?.menu?.getItem(MENU_INDEX_MAIN)?.icon?.setTint(R.color.black_text.getColor())
        if (viewModel?.userState?.value == null)
            toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_profile_inactive)
        else
            toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_profile_active)
        toolbar?.setNavigationIconTint(R.color.black_text.getColor())
        if (this !is RadioFragment) {
            icon?.setColorFilter(R.color.black_text.getColor())
        }
        actionButton?.setTextColor(R.color.black_text.getColor())
        actionButton?.iconTint = R.color.black_text.getColorStateList()
        actionButton?.strokeColor = R.color.black_text.getColorStateList()
    }

    fun detectOnResumeOrFavorites(): Boolean {
        // The current back-stack destination is compared by fragment class name; a missing entry
        // or a destination that is not a FragmentNavigator.Destination gives null, hence false.
        val currentDestination = findNavController().currentBackStackEntry?.destination
        val route = when (currentDestination) {
            is FragmentNavigator.Destination -> currentDestination.className
            else -> null
        }
        return route == ResumeFragment::class.qualifiedName ||
                route == SeeAllResumeFragment::class.qualifiedName ||
                route == FavoritesFragment::class.qualifiedName ||
                route == SeeAllFavoritesFragment::class.qualifiedName
    }

    /**
     * Same class-name check as detectOnResumeOrFavorites, for the two search screens.
     */
    fun detectOnSearch(): Boolean {
        val currentDestination = findNavController().currentBackStackEntry?.destination
        val route = when (currentDestination) {
            is FragmentNavigator.Destination -> currentDestination.className
            else -> null
        }
        return route == SearchFragment::class.qualifiedName || route == SeeAllSearchFragment::class
            .qualifiedName
    }

    companion object {
        /**
         * Bundle key for toolbarExpanded.
         */
        private const val TOOLBAR_EXPANDED = "TOOLBAR_EXPANDED"
        /**
         * Index of the first toolbar menu item; the profile item is addressed as index 1 directly.
         */
        const val MENU_INDEX_MAIN = 0
    }
}
