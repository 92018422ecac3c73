/*
 * Handles toolbar menu clicks for a BaseToolbarFragment. For the search and profile items, the
 * fragment either navigates up when it is already in the matching state, or records a tracking
 * event and navigates to the item's destination.
 */
package app.tasks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.R
import app.date.FragmentSections
import app.tracking2.MenuAction
import app.tracking2.NavigationParams
import app.ui.base.BaseToolbarFragment
import logging.Logger as Logger2
import androidx.navigation.fragment.NavHostFragment as NavLookup
import androidx.navigation.ui.NavigationUI as MenuNavigation

class MenuCallbackAdapter(val source: Any?) : Toolbar.OnMenuItemClickListener {
    /**
     * Returning true marks every click as consumed, including item ids that no branch handles. An
     * IllegalStateException thrown during navigation, such as when no NavController can be found,
     * is logged and not rethrown.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean { val f = source as BaseToolbarFragment<*, *>; try { when (item.itemId) { R.id.menu_search -> { if (f.detectOnSearch()) { NavLookup.findNavController(f).navigateUp() } else { f.tracking?.track(NavigationParams(FragmentSections.sectionForFragment(f.javaClass.simpleName)?.origin, MenuAction.MENU_RICERCA)); MenuNavigation.onNavDestinationSelected(item, NavLookup.findNavController(f)) } } R.id.menu_profile -> { if (f.detectOnResumeOrFavorites()) { NavLookup.findNavController(f).navigateUp() } else { f.tracking?.track(NavigationParams(FragmentSections.sectionForFragment(f.javaClass.simpleName)?.origin, MenuAction.MENU_PROFILO)); MenuNavigation.onNavDestinationSelected(item, NavLookup.findNavController(f)) } } } } catch (e: IllegalStateException) { Logger2.tree.error(e) }; return true }
}
