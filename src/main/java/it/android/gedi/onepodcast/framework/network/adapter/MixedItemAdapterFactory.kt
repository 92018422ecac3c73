/*
 * Lets Moshi read and write lists whose items belong to several network model classes. For
 * reading, the adapter looks ahead in each object for its "kind" string, maps it to a class and
 * hands the whole object to that class's adapter. For writing, it puts "kind" first and then adds
 * the fields that the runtime class's adapter produces.
 */
package it.android.gedi.onepodcast.framework.network.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import id.ContentType
import id.MediaPlayerServiceConnection
import it.android.gedi.onepodcast.framework.network.model.content.AudioRemote
import it.android.gedi.onepodcast.framework.network.model.content.PlaylistRemote
import it.android.gedi.onepodcast.framework.network.model.content.ProgramRemote
import it.android.gedi.onepodcast.framework.network.model.content.ProgramSeasonRemote
import it.android.gedi.onepodcast.framework.network.model.content.SeriesRemote
import it.android.gedi.onepodcast.framework.network.model.content.SeriesSeasonRemote
import it.android.gedi.onepodcast.framework.network.model.content.SpeakerRemote
import java.lang.reflect.Type

/**
 * Items of mixed lists (search results, home blocks) are declared as MediaPlayerServiceConnection;
 * each carries its model in "kind", which picks the class whose own adapter then reads it.
 */
internal object MixedItemAdapterFactory : JsonAdapter.Factory {

    /**
     * Keys are the exact "kind" strings of the JSON; a kind missing here fails the read.
     */
    private val classesByKind: Map<String, Class<out MediaPlayerServiceConnection>> = mapOf(
        "Audio" to AudioRemote::class.java,
        "Program" to ProgramRemote::class.java,
        "ProgramSeason" to ProgramSeasonRemote::class.java,
        "Serie" to SeriesRemote::class.java,
        "SerieSeason" to SeriesSeasonRemote::class.java,
        "Playlist" to PlaylistRemote::class.java,
        "Speaker" to SpeakerRemote::class.java,
    )

    // Written back under the same kind, so a round trip keeps the class.
    private val kindsByType: Map<ContentType, String> = mapOf(
        ContentType.AUDIO to "Audio",
        ContentType.PROGRAM to "Program",
        ContentType.PROGRAM_SEASON to "ProgramSeason",
        ContentType.SERIES to "Serie",
        ContentType.SERIE_SEASON to "SerieSeason",
        ContentType.PLAYLIST to "Playlist",
        ContentType.SPEAKER to "Speaker",
    )

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the bare base type with no qualifier annotation gets this adapter. Subclasses have
        // other raw types, so moshi.adapter(cls) below reaches their own adapters and does not
        // loop back here.
        if (Types.getRawType(type) != MediaPlayerServiceConnection::class.java || annotations.isNotEmpty()) return null
        return object : JsonAdapter<MediaPlayerServiceConnection>() {
            override fun fromJson(reader: JsonReader): MediaPlayerServiceConnection? {
                // Consumes the null token so the reader moves past the item.
                if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
                // peekJson reads a copy, so the real reader stays at the object's start and the
                // class adapter later reads the whole object, "kind" included.
                val kind = reader.peekJson().use { peek ->
                    var found: String? = null
                    peek.beginObject()
                    while (peek.hasNext()) {
                        // Only a string "kind" counts; a non-string one is skipped and leaves
                        // found null.
                        if (peek.nextName() == "kind" && peek.peek() == JsonReader.Token.STRING) found = peek.nextString()
                        else peek.skipValue()
                    }
                    found
                }
                // A missing kind looks up null and fails. For example, "Unknown kind 'null' at
                // $.results[2]".
                val cls = classesByKind[kind] ?: throw JsonDataException("Unknown kind '$kind' at ${reader.path}")
                return moshi.adapter(cls).fromJson(reader)
            }

            override fun toJson(writer: JsonWriter, value: MediaPlayerServiceConnection?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val adapter = moshi.adapter(value.javaClass) as JsonAdapter<MediaPlayerServiceConnection>
                // Insertion order is kept, so "kind" is written before the model's own fields.
                val fields = LinkedHashMap<Any?, Any?>()
                // A content type missing from kindsByType is written without "kind".
                kindsByType[value.contentType]?.let { fields["kind"] = it }
                // A "kind" key in the model's own fields would replace the one put above.
                fields.putAll(adapter.toJsonValue(value) as Map<*, *>)
                // The adapter for Any writes the map as a JSON object.
                moshi.adapter(Any::class.java).toJson(writer, fields)
            }
        }
    }
}
