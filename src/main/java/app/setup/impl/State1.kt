/*
 * Load state adding an rcSuccess flag; unset fields are false or null.
 */
package app.setup.impl

import app.state2.LoadState

data class State1(
    val rcSuccess: Boolean = false,
    override val error: Throwable? = null,
    override val isLoading: Boolean = false
) : LoadState
