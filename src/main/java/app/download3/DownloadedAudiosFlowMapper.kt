package app.download3

import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the downloaded audios of a parent to [downstream] newest first: the store returns them in
 * the order they were saved. Audios without a date go last.
 */
class DownloadedAudiosFlowMapper(
    private val downstream: FlowCollector<List<Audio>>,
) : FlowCollector<List<Audio>> {
    override suspend fun emit(value: List<Audio>) {
        downstream.emit(value.sortedWith(compareByDescending(nullsFirst()) { it.date }))
    }
}
