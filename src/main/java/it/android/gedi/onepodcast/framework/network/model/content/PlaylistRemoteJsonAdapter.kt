/*
 * Converts PlaylistRemote to and from a JSON object with ten keys. id must be present and
 * non-null, while every other value may be missing or null. fromJson picks each key's branch by
 * its index in options and routes the value to a Moshi adapter for its type; the string adapter is
 * reused for the five string fields. Two JSON keys differ from the property names: id_ext fills
 * idExt and genres fills tags. toJson writes the same JSON names in a fixed order.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi JsonAdapter for [PlaylistRemote].
 *
 * `id` is required; every other field is nullable.
 */
class PlaylistRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistRemote>() {

    /**
     * The index order must match the when in fromJson: 0 is id, 1 is id_ext, 5 is genres and 9 is
     * order. The JSON names, not the Kotlin names, go here.
     */
    private val options = JsonReader.Options.of(
        "id", "id_ext", "brand", "images", "audios", "genres",
        "name", "description", "image", "order",
    )

    private val longAdapter =
        moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    private val stringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "idExt")

    private val brandRemoteAdapter =
        moshi.adapter<BrandRemote?>(BrandRemote::class.java, emptySet(), "brand")

    private val imageSizesRemoteAdapter =
        moshi.adapter<ImageSizesRemote?>(
            ImageSizesRemote::class.java,
            emptySet(),
            "images",
        )

    private val linkRemoteListAdapter =
        moshi.adapter<List<LinkRemote>?>(
            Types.newParameterizedType(List::class.java, LinkRemote::class.java),
            emptySet(),
            "audios",
        )

    private val stringListAdapter =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "tags",
        )

    override fun fromJson(reader: JsonReader): PlaylistRemote {
        // id is kept as a nullable Long so that fromJson can tell a missing key from a real value
        // before the non-null constructor argument is filled.
        var id: Long? = null
        var idExt: String? = null
        var brand: BrandRemote? = null
        var images: ImageSizesRemote? = null
        var audios: List<LinkRemote>? = null
        var tags: List<String>? = null
        var name: String? = null
        var description: String? = null
        var image: String? = null
        var order: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An id that reads as null throws unexpectedNull, naming the property and the
                // reader's path.
                0 -> id =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> idExt = stringAdapter.fromJson(reader)
                2 -> brand = brandRemoteAdapter.fromJson(reader)
                3 -> images = imageSizesRemoteAdapter.fromJson(reader)
                4 -> audios = linkRemoteListAdapter.fromJson(reader)
                5 -> tags = stringListAdapter.fromJson(reader)
                6 -> name = stringAdapter.fromJson(reader)
                7 -> description = stringAdapter.fromJson(reader)
                8 -> image = stringAdapter.fromJson(reader)
                9 -> order = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName(); reader.skipValue()
                } // unknown key: skip silently
            }
        }
        reader.endObject()

        // If no id key came in the object, missingProperty throws here, so a PlaylistRemote is
        // never built without an id. For example, {"name":"x"} takes this path.
        return PlaylistRemote(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            idExt = idExt,
            brand = brand,
            images = images,
            audios = audios,
            tags = tags,
            name = name,
            description = description,
            image = image,
            order = order,
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaylistRemote?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); longAdapter.toJson(writer, value.id)
        writer.name("id_ext"); stringAdapter.toJson(writer, value.idExt)
        writer.name("brand"); brandRemoteAdapter.toJson(writer, value.brand)
        writer.name("images"); imageSizesRemoteAdapter.toJson(writer, value.images)
        writer.name("audios"); linkRemoteListAdapter.toJson(writer, value.audios)
        // tags goes back out under genres, so a value read from genres round-trips to the same
        // key.
        writer.name("genres"); stringListAdapter.toJson(writer, value.tags)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("image"); stringAdapter.toJson(writer, value.image)
        writer.name("order"); stringAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of GeneratedJsonAdapter(PlaylistRemote): 21 characters of
     * prefix, 14 of name and one closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PlaylistRemote").append(')')
    }
}
