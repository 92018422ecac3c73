/*
 * Converts between the JSON object {"data": [...]} and OnAirRadioResponse, reading and writing
 * only the data key. fromJson walks the object's keys once and hands the array to a Moshi list
 * adapter for OnAirRadioRemote. It skips any other key and builds the response after the closing
 * brace. toJson writes the same single key back.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi JsonAdapter for [OnAirRadioResponse].
 *
 * `data` is nullable: a missing key or an explicit JSON null produces `data = null` with no error.
 */
class OnAirRadioResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OnAirRadioResponse>() {

    /**
     * The index of each name here is the number fromJson branches on, so adding a key means adding
     * a matching when branch with that index.
     */
    private val options = JsonReader.Options.of("data")

    private val dataAdapter =
        moshi.adapter<List<OnAirRadioRemote>?>(
            Types.newParameterizedType(List::class.java, OnAirRadioRemote::class.java),
            emptySet(),
            "data",
        )

    override fun fromJson(reader: JsonReader): OnAirRadioResponse {
        var data: List<OnAirRadioRemote>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated data key overwrites the earlier list, so the last one wins.
                0 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName(); reader.skipValue()
                } // unknown key: skip silently
            }
        }
        reader.endObject()

        return OnAirRadioResponse(data = data)
    }

    override fun toJson(writer: JsonWriter, value: OnAirRadioResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OnAirRadioResponse").append(')')
    }
}
