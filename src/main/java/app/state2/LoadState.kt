/*
 * Declares a load status: an in-progress flag plus an optional error.
 */
package app.state2

interface LoadState {
  val isLoading: Boolean
  val error: Throwable?
}
