/*
 * Reads and writes BrandsResponse as a JSON object with count and results keys. Each value goes to
 * a delegate adapter taken from Moshi in the constructor, so the elements of results go through
 * whatever adapter Moshi has for BrandRemote. Other keys are skipped when reading.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BrandsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BrandsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("count", "results")
    /**
     * javaObjectType asks for the boxed Integer adapter, which fits the nullable Int? field rather
     * than a primitive int.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "count")
    /**
     * The List<BrandRemote> type is built at runtime because List::class alone carries no element
     * type.
     */
    private val listAdapter: JsonAdapter<List<BrandRemote>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BrandRemote::class.java), emptySet(), "results")

    override fun fromJson(reader: JsonReader): BrandsResponse {
        var count: Int? = null
        var results: List<BrandRemote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader)
                1 -> results = listAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A missing key leaves its value null, so {"count":3} gives BrandsResponse(3, null).
        return BrandsResponse(count, results)
    }

    override fun toJson(writer: JsonWriter, value_: BrandsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count"); intAdapter.toJson(writer, value_.count)
        writer.name("results"); listAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BrandsResponse").append(')')
    }
}
