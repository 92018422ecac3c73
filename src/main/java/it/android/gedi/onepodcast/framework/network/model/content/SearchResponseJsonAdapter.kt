/*
 * Converts SearchResponse to and from a JSON object with the keys count and results, in that
 * order, the reverse of the constructor. Results are typed only as MediaPlayerServiceConnection,
 * so how each element is read and written depends on the adapter the supplied Moshi instance gives
 * for that type. Unknown keys are skipped and absent ones stay null.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import id.MediaPlayerServiceConnection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResponse>() {
    /**
     * Index 0 is count and 1 is results, matching the when branches; {"results":[],"count":0}
     * yields 1 then 0, and each value still lands in its own property because assignment follows
     * the branch, not input order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "count",
            "results",
        )

    private val countAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "count",
        )

    /**
     * Looked up once when this adapter is constructed rather than on each call.
     */
    private val resultsAdapter: JsonAdapter<List<MediaPlayerServiceConnection>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MediaPlayerServiceConnection::class.java,
            ),
            emptySet(),
            "results",
        )

    /**
     * A count that disagrees with the number of results is kept as given; nothing here checks one
     * against the other.
     */
    override fun fromJson(reader: JsonReader): SearchResponse {
        var countValue: Int? = null
        var resultsValue: List<MediaPlayerServiceConnection>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> countValue = countAdapter.fromJson(reader)
                1 -> resultsValue = resultsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchResponse(
            count = countValue,
            results = resultsValue,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SearchResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        countAdapter.toJson(writer, value.count)
        writer.name("results")
        resultsAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    /**
     * 36 is the exact length of the text built here.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("SearchResponse").append(')')
        }
}
