/*
 * Converts FbSubscriptionResponseRemote to and from JSON by passing the rel value to the adapter
 * that Moshi supplies for SubscriptionTopicsRemote. The outer object only unwraps this one key,
 * while the nested topics are parsed in that delegate. A missing or null rel gives a null field.
 */
package it.android.gedi.onepodcast.framework.network.model.original.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FbSubscriptionResponseRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FbSubscriptionResponseRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rel")

    /**
     * The nested adapter is resolved once, when this adapter is constructed, so Moshi must be able
     * to supply it at that point.
     */
    private val subscriptionTopicsRemoteAdapter: JsonAdapter<SubscriptionTopicsRemote?> =
        moshi.adapter<SubscriptionTopicsRemote?>(SubscriptionTopicsRemote::class.java,
        emptySet(), "rel")

    override fun fromJson(reader: JsonReader): FbSubscriptionResponseRemote {
        var rel: SubscriptionTopicsRemote? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // This call consumes the whole nested object and leaves the reader at the next
                // key.
                0 -> rel = subscriptionTopicsRemoteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FbSubscriptionResponseRemote(
            rel = rel
        )
    }

    override fun toJson(writer: JsonWriter, value: FbSubscriptionResponseRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("rel")
        subscriptionTopicsRemoteAdapter.toJson(writer, value.rel)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("FbSubscriptionResponseRemote").append(')')
    }
}
