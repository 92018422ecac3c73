/*
 * Converts ProgramsResponse to and from JSON. Unlike the season adapter, both properties are
 * required, so reading fails instead of yielding null when either one is absent or null.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ProgramsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options
      .of("count", "results")

    /**
     * The primitive int type is requested because count is non-nullable.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    private val resultsAdapter: JsonAdapter<List<ProgramRemote>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProgramRemote::class.java),
            emptySet(), "results")

    override fun fromJson(reader: JsonReader): ProgramsResponse {
        // These locals are nullable only to track whether each key was seen before the non-null
        // response is built.
        var count: Int? = null
        var results: List<ProgramRemote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the adapter returns null for a key that is present, reading fails at once
                // through unexpectedNull.
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)

                1 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                        "results", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails through missingProperty; for example, {"count": 3}
        // throws for results.
        return ProgramsResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProgramsResponse?) {
        // Null responses are rejected; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("results")
        resultsAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProgramsResponse)"
}
