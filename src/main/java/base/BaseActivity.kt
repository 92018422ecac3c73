package base

import app.di2.MainActivityInjector
import it.garsatix.radiodeejay.presentation.ui.MainActivity

/**
 * The Hilt base of MainActivity (Hilt_MainActivity in a normal build): its component is the
 * MainActivityInjector, which fills the activity's @Inject fields.
 */
abstract class BaseActivity : activity.BaseActivity() {
    override fun inject() {
        (generatedComponent() as MainActivityInjector).injectActivity(this as MainActivity)
    }
}
