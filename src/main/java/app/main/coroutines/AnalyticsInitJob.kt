/*
 * Registers the messaging token through the view model's messaging manager.
 */
package app.main.coroutines

import it.garsatix.radiodeejay.presentation.ui.MainVM

fun AnalyticsInitJob(vm: MainVM) {
    vm.firebaseMessagingManager.registerToken()

}
