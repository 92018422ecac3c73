/*
 * A closed set of four singleton load states, so == compares them by identity.
 */
package model

sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    object Ready : LoadState()
    object Failed : LoadState()
}
