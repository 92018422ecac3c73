/*
 * Reads and writes ProgramPublishingDateRemote as a flat JSON object with four keys. One String
 * adapter handles datePublished, and a single Int adapter is shared by the three count fields.
 * fromJson collects each recognized key into a nullable local and builds the object only after the
 * whole object has been read, so every key must be present and non-null. toJson writes the same
 * four keys in a fixed order.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgramPublishingDateRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramPublishingDateRemote>() {
    /**
     * The index selectName returns follows this order, so reordering the names requires reordering
     * the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("datePublished", "countOnDemand",
            "countEpisode", "countPodcast")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "datePublished")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Integer.TYPE, emptySet(), "countOnDemand")

    override fun toString(): String {
        return buildString(49) { append("GeneratedJsonAdapter(ProgramPublishingDateRemote)") }
    }

    override fun fromJson(reader: JsonReader): ProgramPublishingDateRemote {
        var datePublished: String? = null
        var countOnDemand: Int? = null
        var countEpisode: Int? = null
        var countPodcast: Int? = null
        reader.beginObject()
        // A repeated key overwrites its earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    datePublished = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datePublished", "datePublished", reader)
                }
                1 -> {
                    countOnDemand = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countOnDemand", "countOnDemand",
                            reader)
                }
                2 -> {
                    countEpisode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countEpisode", "countEpisode",
                            reader)
                }
                3 -> {
                    countPodcast = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countPodcast", "countPodcast",
                            reader)
                }
                -1 -> {
                    // Unknown keys are dropped, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are detected only after the object closes. For example,
        // {"datePublished":"x","countOnDemand":2,"countEpisode":5} reads fine but then fails with
        // missingProperty for countPodcast.
        reader.endObject()
        return ProgramPublishingDateRemote(
                datePublished = datePublished
                        ?: throw Util.missingProperty("datePublished", "datePublished", reader),countOnDemand = countOnDemand ?: throw Util.missingProperty("countOnDemand", "countOnDemand", reader),countEpisode = countEpisode ?: throw Util.missingProperty("countEpisode", "countEpisode", reader),countPodcast = countPodcast ?: throw Util.missingProperty("countPodcast", "countPodcast", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ProgramPublishingDateRemote?) {
        // Callers that need null support must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("datePublished")
        stringAdapter.toJson(writer, value_.datePublished)
        writer.name("countOnDemand")
        intAdapter.toJson(writer, value_.countOnDemand)
        writer.name("countEpisode")
        intAdapter.toJson(writer, value_.countEpisode)
        writer.name("countPodcast")
        intAdapter.toJson(writer, value_.countPodcast)
        writer.endObject()
    }
}
