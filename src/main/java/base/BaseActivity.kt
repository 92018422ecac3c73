package base

import android.view.View
import androidx.navigation.NavController
import app.di2.MainActivityInjector
import it.garsatix.radiodeejay.presentation.ui.MainActivity

/**
 * The Hilt base of MainActivity (Hilt_MainActivity in a normal build): its component is the
 * MainActivityInjector, which fills the activity's @Inject fields.
 */
abstract class BaseActivity : activity.BaseActivity() {
    /** The root of the activity's layout; snackbars are anchored to it. */
    abstract val rootView: View

    /** The controller of the bottom navigation's host fragment, set in onCreate. */
    abstract var navController: NavController

    override fun snackbarParent(): View = rootView

    override fun inject() {
        (generatedComponent() as MainActivityInjector).injectActivity(this as MainActivity)
    }
}
