/*
 * Converts ScheduleRemote to and from a JSON object. Field adapters are fetched once from the
 * supplied Moshi instance and reused on every call. The String adapter serves all six text fields,
 * and the Long adapter serves both id and episodeId. fromJson maps each key through a fixed
 * options table whose positions the when branches depend on. toJson writes the same ten keys in
 * that order.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ScheduleRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleRemote>() {
    /**
     * selectName returns these positions, so adding or reordering a name means renumbering the
     * branches in fromJson; for example, "hasDetail" is position 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "type",
            "episodeId",
            "hasDetail",
            "start",
            "end",
            "description",
            "speakers",
            "appImage",
        )

    private val idAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "id",
        )

    private val titleAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * Reads with nextInt, so a value like 1.5, or one beyond the Int range, makes reading fail
     * instead of being rounded.
     */
    private val hasDetailAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "hasDetail",
        )

    private val speakersAdapter: JsonAdapter<List<TempScheduleSpeakerRemote>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TempScheduleSpeakerRemote::class.java,
            ),
            emptySet(),
            "speakers",
        )

    private val appImageAdapter: JsonAdapter<AppImageSizeRemote?> =
        moshi.adapter(
            AppImageSizeRemote::class.java,
            emptySet(),
            "appImage",
        )

    /**
     * Each local starts null and only a matching key assigns it, so absent keys stay null and a
     * repeated key keeps its last value; input that is not an object fails at beginObject.
     */
    override fun fromJson(reader: JsonReader): ScheduleRemote {
        var idValue: Long? = null
        var titleValue: String? = null
        var typeValue: String? = null
        var episodeIdValue: Long? = null
        var hasDetailValue: Int? = null
        var startValue: String? = null
        var endValue: String? = null
        var descriptionValue: String? = null
        var speakersValue: List<TempScheduleSpeakerRemote>? = null
        var appImageValue: AppImageSizeRemote? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted name yields -1 without being consumed, hence skipName before skipValue;
            // for example, {"id":5,"x":true} sets id and discards x.
            when (reader.selectName(options)) {
                0 -> idValue = idAdapter.fromJson(reader)
                1 -> titleValue = titleAdapter.fromJson(reader)
                2 -> typeValue = titleAdapter.fromJson(reader)
                3 -> episodeIdValue = idAdapter.fromJson(reader)
                4 -> hasDetailValue = hasDetailAdapter.fromJson(reader)
                5 -> startValue = titleAdapter.fromJson(reader)
                6 -> endValue = titleAdapter.fromJson(reader)
                7 -> descriptionValue = titleAdapter.fromJson(reader)
                8 -> speakersValue = speakersAdapter.fromJson(reader)
                9 -> appImageValue = appImageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that a caller reading this object from a list resumes at
        // the next token.
        reader.endObject()
        return ScheduleRemote(
            id = idValue,
            title = titleValue,
            type = typeValue,
            episodeId = episodeIdValue,
            hasDetail = hasDetailValue,
            start = startValue,
            end = endValue,
            description = descriptionValue,
            speakers = speakersValue,
            appImage = appImageValue,
        )
    }

    /**
     * Null properties reach the writer as null values, which appear in the output or are dropped
     * according to its serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ScheduleRemote?,
    ) {
        // Only the whole object is refused here; its null properties still go through their own
        // adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("type")
        titleAdapter.toJson(writer, value.type)
        writer.name("episodeId")
        idAdapter.toJson(writer, value.episodeId)
        writer.name("hasDetail")
        hasDetailAdapter.toJson(writer, value.hasDetail)
        writer.name("start")
        titleAdapter.toJson(writer, value.start)
        writer.name("end")
        titleAdapter.toJson(writer, value.end)
        writer.name("description")
        titleAdapter.toJson(writer, value.description)
        writer.name("speakers")
        speakersAdapter.toJson(writer, value.speakers)
        writer.name("appImage")
        appImageAdapter.toJson(writer, value.appImage)
        writer.endObject()
    }

    /**
     * 36 is the exact length of the text built here.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("ScheduleRemote").append(')')
        }
}
