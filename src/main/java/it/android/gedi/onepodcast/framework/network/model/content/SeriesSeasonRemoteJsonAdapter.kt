/*
 * Converts JSON to and from SeriesSeasonRemote with Moshi, which looks up adapters for
 * @JsonClass(generateAdapter = true) classes by the model name plus JsonAdapter in the same
 * package. The constructor resolves one delegate adapter per value type, with the String delegate
 * shared by idExt, name, description and image. fromJson fills nine locals from matching keys and
 * skips the rest, so no field is required. toJson writes the same nine keys in the order of the
 * options list.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SeriesSeasonRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<SeriesSeasonRemote>( ) {
    /**
     * The when indices in fromJson follow this order, so keys must not be reordered without
     * renumbering the branches.
     */
    private val options = Options.of(
        "id",
        "id_ext",
        "name",
        "description",
        "serie",
        "image",
        "brand",
        "images",
        "audios"
    )
    private val longAdapter = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "id"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "idExt"
    )
    /**
     * Reads the single serie link object, while listOfLinkRemoteAdapter below reads the audios
     * array of links.
     */
    private val linkRemoteAdapter = moshi.adapter<LinkRemote?>(
        LinkRemote::class.java,
        emptySet(),
        "serie"
    )
    private val brandRemoteAdapter = moshi.adapter<BrandRemote?>(
        BrandRemote::class.java,
        emptySet(),
        "brand"
    )
    private val imageSizesRemoteAdapter = moshi.adapter<ImageSizesRemote?>(
        ImageSizesRemote::class.java,
        emptySet(),
        "images"
    )
    private val listOfLinkRemoteAdapter = moshi.adapter<MutableList<LinkRemote>>(
        Types.newParameterizedType(MutableList::class.java, LinkRemote::class.java),
        emptySet(),
        "audios"
    )



    /**
     * With no required keys, an empty object {} returns a SeriesSeasonRemote whose nine fields are
     * all null, and a key seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SeriesSeasonRemote {
        var id: Long? = null
        var idExt: String? = null
        // Holds the JSON name value; it is passed positionally into the name property.
        var title: String? = null
        var description: String? = null
        var serie: LinkRemote? = null
        var image: String? = null
        var brand: BrandRemote? = null
        var images: ImageSizesRemote? = null
        var audios: MutableList<LinkRemote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // For an unknown key, the name and then its whole value, including any nested
                    // object or array, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                   id = this.longAdapter.fromJson(reader)
                }

                1 -> {
                    idExt = this.stringAdapter.fromJson(reader)
                }

                2 -> {
                    title = this.stringAdapter.fromJson(reader)
                }

                3 -> {
                    description = this.stringAdapter.fromJson(reader)
                }

                4 -> {
                    serie = this.linkRemoteAdapter.fromJson(reader)
                }

                5 -> {
                    image = this.stringAdapter.fromJson(reader)
                }

                6 -> {
                    brand = this.brandRemoteAdapter.fromJson(reader)
                }

              7 -> {
                    images = this.imageSizesRemoteAdapter.fromJson(reader)
                }

                8 -> {
                    audios = this.listOfLinkRemoteAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Argument order must match the SeriesSeasonRemote constructor, since nothing here is
        // passed by name.
        return SeriesSeasonRemote(
            id,
            idExt,
            title,
            description,
            serie,
            image,
            brand,
            images,
            audios
        )
    }

    /**
     * A null value throws instead of writing JSON null; nullSafe() gives the null-tolerant form.
     */
    override fun toJson(writer: JsonWriter, value: SeriesSeasonRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)
        writer.name("id_ext")
        this.stringAdapter.toJson(writer, value.idExt)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("serie")
        this.linkRemoteAdapter.toJson(writer, value.serie)
        writer.name("image")
        this.stringAdapter.toJson(writer, value.image)
        writer.name("brand")
        this.brandRemoteAdapter.toJson(writer, value.brand)
        writer.name("images")
        this.imageSizesRemoteAdapter.toJson(writer, value.images)
        writer.name("audios")
        this.listOfLinkRemoteAdapter.toJson(writer, value.audios)
        writer.endObject()
    }

    public override fun toString(): String {
        // 40 equals the length of GeneratedJsonAdapter(SeriesSeasonRemote): 21 + 18 + 1.
        val stringBuilder = StringBuilder(40)
        stringBuilder.append("GeneratedJsonAdapter(").append("SeriesSeasonRemote")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
