/*
 * Converts AppImageSizeRemote to and from a JSON object whose only read or written key is "sizes".
 * That value is delegated to an ImageSizesRemote adapter obtained from Moshi.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppImageSizeRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<AppImageSizeRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sizes",
    )

    private val sizesAdapter: JsonAdapter<ImageSizesRemote?> = moshi.adapter(
        ImageSizesRemote::class.java,
        emptySet(),
        "sizes",
    )

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(AppImageSizeRemote)") }

    override fun fromJson(reader: JsonReader): AppImageSizeRemote {
        // This is null unless a "sizes" key is read. If the key repeats, each match overwrites it,
        // so the last value wins.
        var reader_result: ImageSizesRemote? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // sizes
                0 -> reader_result = sizesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value are skipped, so the loop resumes at the next key
                    // instead of reading a stray value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppImageSizeRemote(
            sizes = reader_result
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppImageSizeRemote?) {
        // A null object is refused, not written as JSON null. Callers that need null output must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // sizes
        writer.name("sizes")
        sizesAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }
}
