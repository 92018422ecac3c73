/*
 * Keeps the last user auth it received and sets loggedIn to true exactly when that auth is
 * non-null.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import app.auth.model.UserAuth

class PlayerLoadedStateUpdater(private val vm: PlayerVM) {
    var value: UserAuth? = null

    suspend operator fun invoke(userAuth: UserAuth?) {
        value = userAuth
        vm.loggedIn.set(value != null)
    }
}
