package app.triton

import app.database.consumption.ContainerProgressDao
import app.mapper.toDownloadEntity
import app.playback.source.PlaybackSource
import tracking2.TrackConsumptionEvent

class TritonOsRoomSource(
    private val dao: ContainerProgressDao
) : PlaybackSource {



    /**
     * The mapped array is spread into insertAll so a batch is one DAO call; an empty array passes
     * zero entities.
     */
    override suspend fun loadAll(events: Array<TrackConsumptionEvent>) {
        val entityEvents = events
            .map { it.toDownloadEntity() }
            .toTypedArray()
        dao.insertAll(*entityEvents)
    }


    override suspend fun load(event: TrackConsumptionEvent) {
        dao.insert(event.toDownloadEntity())
    }

    // The row is matched by its primary key, which the mapped entity carries.
    override suspend fun delete(event: TrackConsumptionEvent) {
        dao.delete(event.toDownloadEntity())
    }

    override suspend fun getEventsBefore(id: Long): List<TrackConsumptionEvent> =
        dao.getEventsBefore(id).map {
            // The stored type name is looked up with getValue, which throws NoSuchElementException
            // for a name missing from typesByName.
            TrackConsumptionEvent(
                organizationId = it.organizationId,
                clipId = it.clipId,
                sessionId = it.sessionId,
                type = TrackConsumptionEvent.EventType.typesByName.getValue(it.type),
                position = it.position,
                seqNumber = it.seqNumber,
                timestamp = it.timestamp
            )
        }

}
