/*
 * Reads and writes EventResponseRemote as a JSON object with a single Enabled key and hands the
 * boolean itself to Moshi's Boolean adapter. Reading ignores every other key and fails unless
 * Enabled appeared with a non-null value.
 */
package it.android.gedi.onepodcast.framework.network.model.triton

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventResponseRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventResponseRemote>() {

    private val options = JsonReader.Options.of("Enabled")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "Enabled")

    override fun toJson(writer: JsonWriter, value: EventResponseRemote?) {
        // Writing null throws; wrap the adapter with nullSafe() to emit JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("Enabled")
        booleanAdapter.toJson(writer, value.Enabled)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EventResponseRemote {
        reader.beginObject()
        var enabled: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"Enabled": null} this throws at once; for {} the failure comes later as a
                // missing property.
                0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Enabled", "Enabled", reader)
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return EventResponseRemote(
            Enabled = enabled ?: throw Util.missingProperty("Enabled", "Enabled", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventResponseRemote)"
}
