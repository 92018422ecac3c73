/*
 * Converts between JSON objects and SeriesRemote with Moshi, mapping snake_case keys such as
 * id_ext, serie_seasons and old_url onto the model's properties. The constructor looks up one
 * delegate adapter per value type from the Moshi instance. Both fromJson and toJson route each
 * field through those delegates, reusing one String adapter and one ImageSizesRemote adapter
 * across several fields. Reading is lenient: unknown keys are skipped and absent keys leave the
 * property null. Writing emits all sixteen keys in a fixed order.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SeriesRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<SeriesRemote>() {

    /**
     * selectName returns the position of the matched key in this list, so each when branch in
     * fromJson depends on this exact order, and inserting or moving a key shifts every later
     * index; for example "genres" sits at index 9 and lands in tags.
     */
    private val options = Options.of(
        "id",
        "id_ext",
        "name",
        "description",
        "serie_seasons",
        "brand",
        "image",
        "images",
        "cover_app_images",
        "genres",
        "pay",
        "speakers",
        "authors",
        "order",
        "url",
        "old_url"
    )

    /**
     * Long::class.javaObjectType asks for the boxed java.lang.Long so the result type can be null;
     * the trailing string names the property for Moshi's error messages.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "id"
    )

    /**
     * Shared by all eight String fields (idExt, name, description, image, pay, order, url,
     * oldUrl), despite the idExt label.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "idExt"
    )

    private val listOfLinkRemoteAdapter: JsonAdapter<List<LinkRemote>?> = moshi.adapter<List<LinkRemote>?>(
        Types.newParameterizedType(List::class.java, LinkRemote::class.java),
        emptySet(),
        "seriesSeasons"
    )

    private val brandRemoteAdapter: JsonAdapter<BrandRemote?> =
        moshi.adapter<BrandRemote?>(BrandRemote::class.java, emptySet(), "brand")

    /**
     * Serves both images and cover_app_images.
     */
    private val imageSizesRemoteAdapter: JsonAdapter<ImageSizesRemote?> =
        moshi.adapter<ImageSizesRemote?>(
            ImageSizesRemote::class.java,
            emptySet(),
            "images"
        )

    /**
     * Reads and writes the JSON key genres, whose values end up in the tags property.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "tags"
    )

    /**
     * Used for both speakers and authors, which share the SpeakerRemote element type.
     */
    private val listOfSpeakerRemoteAdapter: JsonAdapter<List<SpeakerRemote>?> = moshi.adapter<List<SpeakerRemote>?>(
        Types.newParameterizedType(List::class.java, SpeakerRemote::class.java),
        emptySet(),
        "speakers"
    )


    /**
     * Every local starts null and is overwritten when its key appears, so a missing key yields a
     * null property and a repeated key keeps its last value; an empty object {} builds a
     * SeriesRemote whose sixteen fields are all null.
     */
    override fun fromJson(reader: JsonReader): SeriesRemote {
        var id: Long? = null
        var idExt: String? = null
        var name: String? = null
        var description: String? = null
        var seriesSeasons: List<LinkRemote>? = null
        var brand: BrandRemote? = null
        var image: String? = null
        var images: ImageSizesRemote? = null
        var coverAppImages: ImageSizesRemote? = null
        var tags: List<String>? = null
        var pay: String? = null
        var speakers: List<SpeakerRemote>? = null
        var authors: List<SpeakerRemote>? = null
        var order: String? = null
        var url: String? = null
        var oldUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // -1 means the key is not in options; the name and then its value must both be
                    // consumed so the reader is positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id =
                    this.longAdapter.fromJson(reader)

                1 -> idExt =
                    this.stringAdapter.fromJson(reader)

                2 -> name =
                    this.stringAdapter.fromJson(reader)

                3 -> description =
                    this.stringAdapter.fromJson(reader)

                4 -> seriesSeasons =
                    this.listOfLinkRemoteAdapter.fromJson(reader)

                5 -> brand =
                    this.brandRemoteAdapter.fromJson(reader)

                6 -> image =
                    this.stringAdapter.fromJson(reader)

                7 -> images =
                    this.imageSizesRemoteAdapter.fromJson(reader)

                8 -> coverAppImages =
                    this.imageSizesRemoteAdapter.fromJson(reader)

                9 -> tags =
                    this.listOfStringAdapter.fromJson(reader)

                10 -> pay =
                    this.stringAdapter.fromJson(reader)

                11 -> speakers =
                    this.listOfSpeakerRemoteAdapter.fromJson(reader)

                12 -> authors =
                    this.listOfSpeakerRemoteAdapter.fromJson(reader)

                13 -> order =
                    this.stringAdapter.fromJson(reader)

                14 -> url =
                    this.stringAdapter.fromJson(reader)

                15 -> oldUrl =
                    this.stringAdapter.fromJson(reader)


            }
        }
        reader.endObject()
        // Arguments are positional, so this order must match the SeriesRemote constructor.
        return SeriesRemote(
            id,
            idExt,
            name,
            description,
            seriesSeasons,
            brand,
            image,
            images,
            coverAppImages,
            tags,
            pay,
            speakers,
            authors,
            order,
            url,
            oldUrl
        )
    }

    /**
     * Null is rejected here rather than written as JSON null; callers that need null values wrap
     * this adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: SeriesRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; with the writer's serializeNulls left
        // off, Moshi drops those name/value pairs from the output.
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.name("id_ext")
        this.stringAdapter.toJson(writer, value_.idExt)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("serie_seasons")
        this.listOfLinkRemoteAdapter.toJson(writer, value_.seriesSeasons)
        writer.name("brand")
        this.brandRemoteAdapter.toJson(writer, value_.brand)
        writer.name("image")
        this.stringAdapter.toJson(writer, value_.image)
        writer.name("images")
        this.imageSizesRemoteAdapter.toJson(writer, value_.images)
        writer.name("cover_app_images")
        this.imageSizesRemoteAdapter.toJson(writer, value_.cover_app_images)
        // The tags property goes out under the genres key, mirroring index 9 on the read side so a
        // round trip keeps the values.
        writer.name("genres")
        this.listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("pay")
        this.stringAdapter.toJson(writer, value_.pay)
        writer.name("speakers")
        this.listOfSpeakerRemoteAdapter.toJson(writer, value_.speakers)
        writer.name("authors")
        this.listOfSpeakerRemoteAdapter.toJson(writer, value_.authors)
        writer.name("order")
        this.stringAdapter.toJson(writer, value_.order)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("old_url")
        this.stringAdapter.toJson(writer, value_.oldUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 equals the length of GeneratedJsonAdapter(SeriesRemote): 21 + 12 + 1
        // characters.
        val stringBuilder: StringBuilder = StringBuilder(34)
        stringBuilder.append("GeneratedJsonAdapter(").append("SeriesRemote")
        stringBuilder.append(')')
        val string: String = stringBuilder.toString()
        return string
    }


}
