/*
 * Moshi adapter for a value that the JSON gives either as an object, which the delegate parses
 * into AppImage, or as a plain string, which is wrapped in StringValue.
 */
package it.android.gedi.onepodcast.framework.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import it.android.gedi.onepodcast.framework.network.model.content.AppImageDynamic
import it.android.gedi.onepodcast.framework.network.model.content.AppImageDynamic.AppImage
import it.android.gedi.onepodcast.framework.network.model.content.AppImageDynamic.StringValue

internal class AppImageDynamicAdapter {

    /**
     * Any token that is not an object goes to nextString: a number 42 becomes StringValue("42"),
     * while null, arrays and booleans throw.
     */
    @FromJson
    fun fromJson(jsonReader: JsonReader, delegate: JsonAdapter<AppImage>): AppImageDynamic? =
        if (jsonReader.peek() == JsonReader.Token.BEGIN_OBJECT)
            delegate.fromJson(jsonReader)
        else
            StringValue(jsonReader.nextString())

    @ToJson
    fun toJson(jsonWriter: JsonWriter, data: AppImageDynamic, delegate: JsonAdapter<AppImage>) {
        // Strings are written back bare, so each value keeps the shape it was read in.
        when (data) {
            // Delegate to the default implementation
            is AppImage -> delegate.toJson(jsonWriter, data)

            // Otherwise custom serialization
            is StringValue -> jsonWriter.value(data.value)
        }
    }
}
