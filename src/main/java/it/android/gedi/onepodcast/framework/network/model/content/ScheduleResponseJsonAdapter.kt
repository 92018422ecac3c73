/*
 * Converts ScheduleResponse to and from a JSON object with the single key data. List elements go
 * through whatever adapter the Moshi instance returns for ScheduleRemote. For a
 * @JsonClass(generateAdapter = true) type with no other registration, that is the class named
 * ScheduleRemoteJsonAdapter. Other keys are skipped, and a missing data key leaves the list null.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ScheduleResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "data",
        )

    /**
     * Resolved once at construction; an empty JSON array gives an empty list, while JSON null or
     * an absent key gives null.
     */
    private val dataAdapter: JsonAdapter<List<ScheduleRemote>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ScheduleRemote::class.java,
            ),
            emptySet(),
            "data",
        )

    override fun fromJson(reader: JsonReader): ScheduleResponse {
        var dataValue: List<ScheduleRemote>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataValue = dataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScheduleResponse(
            data = dataValue,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ScheduleResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 38 is the exact length of the text built here.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("ScheduleResponse").append(')')
        }
}
