/*
 * Converts EventBodyRemote to and from a JSON object whose keys match the property names exactly.
 * Writing emits the three keys in a fixed order through delegate adapters taken from the Moshi
 * instance. Reading walks the object's keys and fills nullable locals, then builds the object only
 * once every field has been seen. The Events list goes through Moshi's list adapter, which uses
 * whatever adapter Moshi resolves for TrackConsumptionEventRemote.
 */
package it.android.gedi.onepodcast.framework.network.model.triton

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventBodyRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventBodyRemote>() {

    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * order: 0 Source, 1 Events, 2 Completed.
     */
    private val options = JsonReader.Options.of(
        "Source",
        "Events",
        "Completed"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "Source")

    private val eventsAdapter = moshi.adapter<List<TrackConsumptionEventRemote>>(
        Types.newParameterizedType(
            MutableList::class.java,
            TrackConsumptionEventRemote::class.java
        ),
        emptySet(),
        "Events"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "Completed")

    override fun toJson(writer: JsonWriter, value: EventBodyRemote?) {
        // Null is rejected rather than written as JSON null; callers that need JSON null must wrap
        // the adapter with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("Source")
        stringAdapter.toJson(writer, value.Source)
        writer.name("Events")
        eventsAdapter.toJson(writer, value.Events)
        writer.name("Completed")
        booleanAdapter.toJson(writer, value.Completed)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EventBodyRemote {
        reader.beginObject()
        var source: String? = null
        var events: List<TrackConsumptionEventRemote>? = null
        var completed: Boolean? = null

        while (reader.hasNext()) {
            // A key present with a JSON null value throws right here, while an absent key is
            // caught only after the loop; if a key repeats, the later value wins.
            when (reader.selectName(options)) {
                0 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "Source", "Source", reader
                )

                1 -> events = eventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "Events", "Events", reader
                )

                2 -> completed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "Completed", "Completed", reader
                )

                -1 -> {
                    // Unrecognised keys (index -1) are consumed together with their values, so
                    // extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each elvis throws missingProperty for a key that never appeared, for example
        // {"Source":"x","Events":[]} fails on Completed.
        return EventBodyRemote(
            Source = source ?: throw Util.missingProperty("Source", "Source", reader),
            Events = events ?: throw Util.missingProperty("Events", "Events", reader),
            Completed = completed ?: throw Util.missingProperty("Completed", "Completed", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventBodyRemote)"
}
