/*
 * Converts ProgramSeasonRemote to and from JSON with Moshi's streaming reader and writer. The
 * constructor builds each child adapter once from the Moshi instance, and both methods reuse them.
 * fromJson fills one local per property while reading keys in any order, then builds the data
 * class once the object is closed. toJson writes all thirteen keys in a fixed order. The position
 * of each key in the options table sets the index that fromJson matches on.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ProgramSeasonRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramSeasonRemote>() {
    /**
     * This order must match the when branches in fromJson, from "id" at 0 to "end" at 12;
     * reordering it without changing those branches would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options
      .of("id", "id_ext", "name", "brand", "description", "image", "images",
        "speakers", "authors", "program", "audios", "start", "end")

    /**
     * Requesting the boxed Long type gives an adapter that can read and write null, which matches
     * the nullable id.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    /**
     * One string adapter serves idExt, name, description, image, start and end.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "idExt")

    private val brandAdapter: JsonAdapter<BrandRemote?> = moshi.adapter(BrandRemote::class.java,
        emptySet(), "brand")

    private val imageSizesAdapter: JsonAdapter<ImageSizesRemote?> =
        moshi.adapter(ImageSizesRemote::class.java, emptySet(), "images")

    /**
     * Shared by speakers and authors, since both are lists of SpeakerRemote.
     */
    private val speakersAdapter: JsonAdapter<List<SpeakerRemote>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SpeakerRemote::class.java),
            emptySet(), "speakers")

    private val linkAdapter: JsonAdapter<LinkRemote?> = moshi.adapter(LinkRemote::class.java,
        emptySet(), "program")

    private val audiosAdapter: JsonAdapter<List<LinkRemote>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LinkRemote::class.java),
            emptySet(), "audios")

    /**
     * Missing keys leave their property null, and a repeated key overwrites the earlier value. For
     * example, {"name":"A","extra":1,"id":5} gives id 5, name "A" and every other property null,
     * and "extra" is dropped.
     */
    override fun fromJson(reader: JsonReader): ProgramSeasonRemote {
        var id: Long? = null
        var idExt: String? = null
        var name: String? = null
        var brand: BrandRemote? = null
        var description: String? = null
        var image: String? = null
        var images: ImageSizesRemote? = null
        var speakers: List<SpeakerRemote>? = null
        var authors: List<SpeakerRemote>? = null
        var program: LinkRemote? = null
        var audios: List<LinkRemote>? = null
        var start: String? = null
        var end: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)

                1 -> idExt = stringAdapter.fromJson(reader)

                2 -> name = stringAdapter.fromJson(reader)

                3 -> brand = brandAdapter.fromJson(reader)

                4 -> description = stringAdapter.fromJson(reader)

                5 -> image = stringAdapter.fromJson(reader)

                6 -> images = imageSizesAdapter.fromJson(reader)

                7 -> speakers = speakersAdapter.fromJson(reader)

                8 -> authors = speakersAdapter.fromJson(reader)

                9 -> program = linkAdapter.fromJson(reader)

                10 -> audios = audiosAdapter.fromJson(reader)

                11 -> start = stringAdapter.fromJson(reader)

                12 -> end = stringAdapter.fromJson(reader)

                -1 -> {
                    // selectName returned -1, so the key is not in options; skipping both the name
                    // and the value leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must run before returning so that the caller's reader is left after this
        // object's closing brace.
        reader.endObject()
        return ProgramSeasonRemote(
            id = id,
            idExt = idExt,
            name = name,
            brand = brand,
            description = description,
            image = image,
            images = images,
            speakers = speakers,
            authors = authors,
            program = program,
            audios = audios,
            start = start,
            end = end
        )
    }

    override fun toJson(writer: JsonWriter, value: ProgramSeasonRemote?) {
        // A null season is rejected here; callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still passed to their adapters, and whether their keys appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("id_ext")
        stringAdapter.toJson(writer, value.idExt)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("brand")
        brandAdapter.toJson(writer, value.brand)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("images")
        imageSizesAdapter.toJson(writer, value.images)
        writer.name("speakers")
        speakersAdapter.toJson(writer, value.speakers)
        writer.name("authors")
        speakersAdapter.toJson(writer, value.authors)
        writer.name("program")
        linkAdapter.toJson(writer, value.program)
        writer.name("audios")
        audiosAdapter.toJson(writer, value.audios)
        writer.name("start")
        stringAdapter.toJson(writer, value.start)
        writer.name("end")
        stringAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProgramSeasonRemote)"
}
