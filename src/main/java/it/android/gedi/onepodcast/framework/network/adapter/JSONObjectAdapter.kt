/*
 * Moshi adapter that lets org.json JSONObject fields be read from and written to JSON.
 */
package it.android.gedi.onepodcast.framework.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

internal class JSONObjectAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): JSONObject? {
        // Only a JSON object reads as a Map; any other value is consumed and the result is null.
        val map: Map<String, Any>? = reader.readJsonValue() as? Map<String, Any>
        if(map != null) {
            return try {
                JSONObject(map)
            } catch (jsonException: JSONException) {
                null
            }
        }
        return null
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        if (value != null) {

            // The object's text from toString is written as a raw value, not as a quoted string.
            val buffer = Buffer()

            buffer.writeUtf8(value.toString())

            // Copies the serialized object into the writer as a raw JSON value
            writer.value(buffer)
            return
        }

        writer.nullValue()
    }
}
