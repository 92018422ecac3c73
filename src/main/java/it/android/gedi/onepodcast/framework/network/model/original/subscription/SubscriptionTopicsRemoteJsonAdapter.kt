/*
 * Converts SubscriptionTopicsRemote to and from a JSON object whose topics value is itself an
 * object of named entries. Parsing hands that value to a map adapter, which reads each entry
 * through the AddDateRemote adapter. Any other keys are skipped.
 */
package it.android.gedi.onepodcast.framework.network.model.original.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SubscriptionTopicsRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionTopicsRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topics")

    /**
     * Types.newParameterizedType builds the type Map<String, AddDateRemote> at runtime, because a
     * class literal cannot carry generic arguments.
     */
    private val topicsAdapter: JsonAdapter<Map<String, AddDateRemote>?> =
        moshi.adapter<Map<String, AddDateRemote>?>(Types.newParameterizedType(Map::class.java,
        String::class.java, AddDateRemote::class.java), emptySet(), "topics")

    override fun fromJson(reader: JsonReader): SubscriptionTopicsRemote {
        var topics: Map<String, AddDateRemote>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"topics":{"a":{"addDate":"d"}}} yields a map with one entry under
                // the key "a".
                0 -> topics = topicsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If topics is absent or null, the field stays null rather than becoming an empty map.
        return SubscriptionTopicsRemote(
            topics = topics
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionTopicsRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("topics")
        topicsAdapter.toJson(writer, value.topics)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SubscriptionTopicsRemote").append(')')
    }
}
