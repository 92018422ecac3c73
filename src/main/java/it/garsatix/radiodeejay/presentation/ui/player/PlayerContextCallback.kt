/*
 * A function object that passes the supplied Context to the view model's login2.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import android.content.Context

class PlayerContextCallback(private val vm: PlayerVM) : (Context) -> Unit {
    override fun invoke(it: Context) {
        vm.login2(it)
    }
}
