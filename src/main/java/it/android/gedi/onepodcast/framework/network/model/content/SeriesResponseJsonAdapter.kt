/*
 * Converts JSON to and from SeriesResponse, an envelope holding a count and a list of SeriesRemote
 * items. Unlike the series adapters, both fields are required. fromJson collects them while
 * scanning the object, ignoring other keys. Only after endObject does it check that each was
 * present, throwing Moshi's missing-property error otherwise. Delegates are resolved once from the
 * Moshi instance in the constructor.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SeriesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SeriesResponse>( ) {
    /**
     * Index 0 is count and index 1 is results, matching the when branches below.
     */
    private val options = Options.of("count", "results")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "count")
    private val listOfVideosAdapter = moshi.adapter<MutableList<SeriesRemote>>(
        Types.newParameterizedType(MutableList::class.java, SeriesRemote::class.java),
        emptySet(),
        "results"
    )

    override fun fromJson(reader: JsonReader): SeriesResponse {
        var count: Int? = null
        var results: MutableList<SeriesRemote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a required field fails at once with unexpectedNull instead of
                // being stored.
                0 -> {
                    count =
                        this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "count",
                            "count",
                            reader
                        )
                }

                1 -> {
                    results =
                        this.listOfVideosAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "results",
                            "results",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // Checks run after the whole object is consumed, count first, so if both keys are absent
        // the error names count.
        if (count == null) {
            throw Util.missingProperty("count", "count", reader)
        }
        val nonNullCount= count
        if (results == null) {
            throw Util.missingProperty("results", "results", reader)
        }
        return SeriesResponse(nonNullCount, results)
    }

    /**
     * Rejects a null response; wrap with nullSafe() to allow writing null.
     */
    override fun toJson(writer: JsonWriter, value: SeriesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        this.intAdapter.toJson(writer, value.count)
        writer.name("results")
        this.listOfVideosAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    public override fun toString(): String {
        // 36 is the length of GeneratedJsonAdapter(SeriesResponse): 21 + 14 + 1.
        val stringBuilder = StringBuilder(36)
        stringBuilder.append("GeneratedJsonAdapter(").append("SeriesResponse")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
