/*
 * Reads and writes an AppImage as a JSON object with a single "sizes" key. The value under that
 * key is passed to the adapter that Moshi returns for ImageSizesRemote.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppImageDynamic_AppImageJsonAdapter(moshi: Moshi) : JsonAdapter<AppImageDynamic.AppImage>() {
    /**
     * Matching names against this prebuilt options list makes selectName return 0 for "sizes" and
     * -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sizes",
    )

    private val sizesAdapter: JsonAdapter<ImageSizesRemote?> = moshi.adapter(
        ImageSizesRemote::class.java,
        emptySet(),
        "sizes",
    )

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(AppImageDynamic.AppImage)") }

    override fun fromJson(reader: JsonReader): AppImageDynamic.AppImage {
        // This stays null when the key is absent, so an object with no "sizes" key yields
        // AppImage(sizes = null).
        var reader_result: ImageSizesRemote? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // sizes
                0 -> reader_result = sizesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader at the next name, so a key such
                    // as "extra" is ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppImageDynamic.AppImage(
            sizes = reader_result
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppImageDynamic.AppImage?) {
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
