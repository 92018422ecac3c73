package app.ui.base

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.date.sectionForFragment
import app.tracking2.ScreenView
import app.tracking2.ScreenViewParams
import app.ui.activity.SnackbarHost
import app.util.getFormattedString
import com.google.android.material.snackbar.Snackbar
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.account.AccountFragment
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadFragment
import it.garsatix.radiodeejay.presentation.ui.account.download.see_all.DalriRiaFragment
import tracking.ScreenViewTracker

@Suppress("TooManyFunctions")
abstract class BaseNavFragment : Fragment() {
    abstract fun getLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the first creation is tracked, so recreation from saved state does not log the
        // screen again.
        if (savedInstanceState == null) {
            try {
                getInitialRequest()?.let { request ->
                    val mainActivity = requireActivity() as? MainActivity
                    // the push flag is consumed on first read
                    val openedFromPush = mainActivity?.let {
                        // The flag is read and cleared, so only the first screen after a push is
                        // attributed to "Push".
                        val wasFromPush = it.fromPush
                        it.fromPush = false
                        wasFromPush
                    } == true
                    val fragmentName =
                        if (openedFromPush) {
                            "Push"
                        } else {
                            // If any link in the chain is null, this yields the string "null".
                            androidx.navigation.fragment.NavHostFragment.findNavController(this).currentBackStackEntry?.destination?.label.toString()
                        }
                    // origin stays null when no section matches the name.
                    val origin = fragmentName.sectionForFragment()?.origin
                    trackOpenSection.track(ScreenViewParams(origin, request))
                }
            } catch (e: IllegalStateException) {
                // An IllegalStateException from these lookups is logged instead of crashing
                // onCreate.
                timber.log.Timber.e(e)
            }
        }
    }


    lateinit var trackOpenSection: ScreenViewTracker

    open fun getInitialRequest(): ScreenView? = null

    /**
     * Safely navigate to a direction blocking access to fragments
     * before the data initialization has been completed.
     *
     * @param directions the navigation direction to navigate to
     */
    fun navigateSafe(directions: androidx.navigation.NavDirections) {
        // Account, download and see-all fragments navigate regardless of this flag. Others show a
        // snackbar and stay put.
        val isInitCompleted = (requireActivity() as? MainActivity)?.viewModel?.isSplashVisible?.value == true
        //If data still not available, be sure the fragment is of the types that can be visible (Tabs)

        if (!(isInitCompleted || this is AccountFragment || this is DownloadFragment || this is DalriRiaFragment)) {

            showSnackbar(getFormattedString(R.string.action_block))
            return
        }

        try {
            val navController = androidx.navigation.fragment.NavHostFragment.findNavController(this)
            // Failures are logged, so a rejected navigation does not crash the screen.
            navController.navigate(directions.actionId, directions.arguments, navOptions)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * Navigates at once, without navigateSafe's check that start-up data is ready; used where the
     * target needs none of it (the web pages of the profile, the big player, program details).
     */
    fun navigate(directions: androidx.navigation.NavDirections) {
        try {
            androidx.navigation.fragment.NavHostFragment.findNavController(this)
                .navigate(directions.actionId, directions.arguments, navOptions)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    fun navigateDeepLink(deepLinkUri: Uri) {
        val isInitCompleted = (requireActivity() as? MainActivity)?.viewModel?.isSplashVisible?.value == true
        //If data still not available, be sure the fragment is of the types that can be visible (Tabs)

        if (!isInitCompleted) {
            showSnackbar(getFormattedString(R.string.action_block))
            return
        }

        try {
            val navController = androidx.navigation.fragment.NavHostFragment.findNavController(this)
            navController.navigate(deepLinkUri)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    fun navigateUp() {
        try {
            androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * Show a Snackbar notifications message to the user.
     *
     * @param msg the message to show
     */
    fun showSnackbar(msg: String) {
        (requireActivity() as? SnackbarHost)?.let {
            Snackbar.make(requireContext(), it.snackbarParent(), msg, Snackbar.LENGTH_SHORT)
                .show()
        } ?: run {
            // This is reached when the activity is not a SnackbarHost, and the message is only
            // logged.
            timber.log.Timber.e("SnackBar error. Parent activity is extending BaseActivity??")
        }
    }


    // The NavOptions constructor is internal to the navigation library; the builder sets the
    // same values.
    val navOptions = androidx.navigation.NavOptions.Builder()
        .setLaunchSingleTop(false)
        .setRestoreState(false)
        .setPopUpTo(-1, false, false)
        .setEnterAnim(R.anim.nav_enter_anim)
        .setExitAnim(R.anim.nav_exit_anim)
        .setPopEnterAnim(R.anim.nav_enter_anim)
        .setPopExitAnim(R.anim.nav_exit_anim)
        .build()
}
