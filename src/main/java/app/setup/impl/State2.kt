/*
 * Load state adding a remoteBrandSuccess flag, otherwise defaulting to false/null.
 */
package app.setup.impl

import app.state2.LoadState

data class State2 constructor(
    val remoteBrandSuccess: Boolean = false,
    override val error: Throwable? = null,
    override val isLoading: Boolean = false
) : LoadState
