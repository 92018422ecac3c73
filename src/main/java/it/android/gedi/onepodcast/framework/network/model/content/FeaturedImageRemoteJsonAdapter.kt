/*
 * Reads and writes FeaturedImageRemote as a JSON object with one sizes key, passing the nested
 * value to the ImageSizesRemote adapter obtained from Moshi. Keys other than sizes are skipped on
 * read, and the output always contains just that one key.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeaturedImageRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturedImageRemote>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("sizes")
    private val sizesAdapter: JsonAdapter<ImageSizesRemote?> =
        moshi.adapter(ImageSizesRemote::class.java, emptySet(), "sizes")

    override fun fromJson(reader: JsonReader): FeaturedImageRemote {
        var sizes: ImageSizesRemote? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sizes = sizesAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // If sizes never appears, FeaturedImageRemote(null) is returned.
        return FeaturedImageRemote(sizes)
    }

    override fun toJson(writer: JsonWriter, value_: FeaturedImageRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sizes"); sizesAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }

    /**
     * 41 is 21 prefix characters plus 19 for FeaturedImageRemote plus 1.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FeaturedImageRemote").append(')')
    }
}
