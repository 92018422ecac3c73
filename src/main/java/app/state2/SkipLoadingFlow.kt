/*
 * Wraps a LoadState flow and filters it afresh each time it is collected.
 */
package app.state2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the states that are not loading.
class SkipLoadingFlow(
  private val source: Flow<LoadState>,
) : Flow<LoadState> {

  override suspend fun collect(collector: FlowCollector<LoadState>) {
    source.collect(
      object : FlowCollector<LoadState> {
        override suspend fun emit(value: LoadState) {
          // A state with isLoading true is dropped even if it carries an error.
          if (!value.isLoading) {
            collector.emit(value)
          }
        }
      },
    )
  }
}
