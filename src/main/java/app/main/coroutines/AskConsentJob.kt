/*
 * Suspends for two seconds, then attaches the view model's consent use case to the given activity.
 */
package app.main.coroutines

import it.garsatix.radiodeejay.presentation.ui.MainActivity
import it.garsatix.radiodeejay.presentation.ui.MainVM
import kotlinx.coroutines.delay

suspend fun AskConsentJob(vm: MainVM, activity: MainActivity) {
    delay(2000)
    vm.consentUC.attachToActivity(activity)
}
