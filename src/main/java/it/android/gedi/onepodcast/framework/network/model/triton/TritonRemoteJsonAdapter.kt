/*
 * Converts TritonRemote objects to and from flat JSON objects with seven string fields under fixed
 * key names. When reading, fromJson takes keys in any order by matching them against options. When
 * writing, toJson emits them in one fixed order. Both directions share a single nullable String
 * adapter for every field.
 */
package it.android.gedi.onepodcast.framework.network.model.triton

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TritonRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<TritonRemote>() {

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it, so reordering this list changes which field each key fills.
     */
    val options: Options = Options.of(
        "Clip_Id",
        "content_type",
        "Organization_Id",
        "Program_Id",
        "Audio_URL",
        "AdFreeAudioUrl",
        "DurationSeconds"
    )
    /**
     * This one nullable String adapter reads and writes all seven fields, so a JSON null becomes a
     * Kotlin null.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "clipId")

    override fun fromJson(reader: JsonReader): TritonRemote {
        reader.beginObject()

        var clipId: String? = null
        var valueString: String? = null
        var valueString2: String? = null
        var valueString3: String? = null
        var valueString4: String? = null
        var valueString5: String? = null
        var valueString6: String? = null

        // A key missing from the input leaves its local null. If a key appears twice, the later
        // value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 for a name outside options, so the name and its whole
                    // value, even a nested object, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> clipId = this.stringAdapter.fromJson(reader)
                1 -> valueString = this.stringAdapter.fromJson(reader)
                2 -> valueString2 = this.stringAdapter.fromJson(reader)
                3 -> valueString3 = this.stringAdapter.fromJson(reader)
                4 -> valueString4 = this.stringAdapter.fromJson(reader)
                5 -> valueString5 = this.stringAdapter.fromJson(reader)
                6 -> valueString6 = this.stringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // The values are passed by position in the same order as options.
        return TritonRemote(
            clipId,
            valueString,
            valueString2,
            valueString3,
            valueString4,
            valueString5,
            valueString6
        )
    }

    override fun toJson(writer: JsonWriter, value_: TritonRemote?) {
        // A null value throws rather than writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Clip_Id")
        this.stringAdapter.toJson(writer, value_.clipId)

        writer.name("content_type")
        this.stringAdapter.toJson(writer, value_.contentType)

        writer.name("Organization_Id")
        this.stringAdapter.toJson(writer, value_.organizationId)

        writer.name("Program_Id")
        this.stringAdapter.toJson(writer, value_.programId)

        writer.name("Audio_URL")
        this.stringAdapter.toJson(writer, value_.audioUrl)

        writer.name("AdFreeAudioUrl")
        this.stringAdapter.toJson(writer, value_.adFreeAudioUrl)

        writer.name("DurationSeconds")
        this.stringAdapter.toJson(writer, value_.durationSeconds)

        writer.endObject()

    }

    /**
     * The builder is pre-sized to 34 characters, which matches the length of the fixed text
     * appended.
     */
    override fun toString() = buildString(34) {
        append("GeneratedJsonAdapter(").append("TritonRemote").append(')')
    }
}
