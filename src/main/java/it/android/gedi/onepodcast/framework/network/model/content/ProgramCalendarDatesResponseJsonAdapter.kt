/*
 * Converts between a JSON object holding a single "data" array and ProgramCalendarDatesResponse.
 * Each array element is handed to a ProgramPublishingDateRemote list adapter that is obtained from
 * Moshi once, at construction. Reading walks the object's keys, keeps the last "data" value seen
 * and ignores every other key. Writing emits exactly that one key.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProgramCalendarDatesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramCalendarDatesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<List<ProgramPublishingDateRemote>> = moshi.adapter<List<ProgramPublishingDateRemote>>(Types.newParameterizedType(List::class.java, ProgramPublishingDateRemote::class.java), emptySet(), "data")

    override fun toString(): String {
        return buildString(50) { append("GeneratedJsonAdapter(ProgramCalendarDatesResponse)") }
    }

    override fun fromJson(reader: JsonReader): ProgramCalendarDatesResponse {
        var data_: List<ProgramPublishingDateRemote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once, while an empty array is accepted and yields
                    // an empty list.
                    data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // selectName consumes nothing when it returns -1, so the unknown name must be
                    // skipped before its value; for example, {"data":[],"page":1} skips "page".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // data_ is still null here only when the key never appeared, as in {}, which fails with
        // missingProperty.
        return ProgramCalendarDatesResponse(
                data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProgramCalendarDatesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
