/*
 * Maps each list from a stored-audio flow to domain Audio objects, looking up brands through
 * AudioRoomSource, each time a collector subscribes.
 */
package app.audio.local

import database.AudioEntity
import app.mapper.toDomain
import it.android.gedi.onepodcast.domain.model.content.Audio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AudioFlowMapper(private val upstream: Flow<List<AudioEntity>>, private val source: AudioRoomSource) : Flow<List<Audio>> {
    private class AudioFlowCollector(private val collector: FlowCollector<List<Audio>>, private val source: AudioRoomSource) : FlowCollector<List<AudioEntity>> {
        override suspend fun emit(value: List<AudioEntity>) {
            // Entries whose conversion returns null are dropped, so 5 rows with 2 failures emit 3
            // items, and an empty list is still emitted.
            val entities = value.mapNotNull { it.toDomain(source::getBrandById) }
            collector.emit(entities)
        }

    }

    override suspend fun collect(collector: FlowCollector<List<Audio>>) {
        upstream.collect(AudioFlowCollector(collector, source))
    }
}
