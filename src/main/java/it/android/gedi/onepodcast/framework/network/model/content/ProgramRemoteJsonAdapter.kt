/*
 * Reads and writes ProgramRemote as a JSON object with fourteen keys. Adapters are looked up once
 * from Moshi at construction and then shared: one String adapter serves all eight string fields,
 * and one ImageSizesRemote adapter serves both images and cover_app_images. fromJson stores each
 * recognized key in a nullable local and constructs the object after the closing brace. Only
 * "genres" must be present and non-null; every other field stays null when it is absent or null in
 * the JSON. toJson writes all fourteen keys in the same fixed order.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProgramRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramRemote>() {
    /**
     * The position of each name here is the index selectName returns, so branches 0 to 13 must
     * stay in this order; "genres" at index 9 feeds the tags field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "id_ext", "name",
                                                              "description", "brand", "program_seasons", "image", "images",
                                                              "cover_app_images", "genres", "short_app_description", "mapping",
                                                              "url", "old_url")

    /**
     * java.lang.Long is the boxed type, so this adapter can yield null for a JSON null, which lets
     * the nullable id stay null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(java.lang.Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "idExt")

    private val brandRemoteAdapter: JsonAdapter<BrandRemote> = moshi.adapter<BrandRemote>(BrandRemote::class.java, emptySet(), "brand")

    private val linkRemoteListAdapter: JsonAdapter<List<LinkRemote>> = moshi.adapter<List<LinkRemote>>(Types.newParameterizedType(List::class.java, LinkRemote::class.java), emptySet(), "program_seasons")

    private val imageSizesRemoteAdapter: JsonAdapter<ImageSizesRemote> = moshi.adapter<ImageSizesRemote>(ImageSizesRemote::class.java, emptySet(), "images")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(ProgramRemote)") }
    }

    override fun fromJson(reader: JsonReader): ProgramRemote {
        var id: Long? = null
        var idExt: String? = null
        var name: String? = null
        var description: String? = null
        var brand: BrandRemote? = null
        var programSeasons: List<LinkRemote>? = null
        var image: String? = null
        var images: ImageSizesRemote? = null
        var coverAppImages: ImageSizesRemote? = null
        var tags: List<String>? = null
        var shortAppDescription: String? = null
        var mapping: String? = null
        var url: String? = null
        var oldUrl: String? = null
        reader.beginObject()
        // A later occurrence of a repeated key overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // This field and the other optional fields have no null check, so a JSON null
                    // simply leaves the local null.
                    id = longAdapter.fromJson(reader)
                }
                1 -> {
                    idExt = stringAdapter.fromJson(reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                }
                4 -> {
                    brand = brandRemoteAdapter.fromJson(reader)
                }
                5 -> {
                    programSeasons = linkRemoteListAdapter.fromJson(reader)
                }
                6 -> {
                    image = stringAdapter.fromJson(reader)
                }
                7 -> {
                    images = imageSizesRemoteAdapter.fromJson(reader)
                }
                8 -> {
                    coverAppImages = imageSizesRemoteAdapter.fromJson(reader)
                }
                9 -> {
                    // genres is the only required field: {"genres":null} fails here, while
                    // {"genres":[]} is accepted as an empty list.
                    tags = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "genres", reader)
                }
                10 -> {
                    shortAppDescription = stringAdapter.fromJson(reader)
                }
                11 -> {
                    mapping = stringAdapter.fromJson(reader)
                }
                12 -> {
                    url = stringAdapter.fromJson(reader)
                }
                13 -> {
                    oldUrl = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName does not consume unknown keys, so both the name and the value are
                    // skipped; a "slug" key, for example, is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and must match ProgramRemote's constructor order. An object
        // without a "genres" key, such as {"id":1}, fails here with missingProperty.
        return ProgramRemote(
                id,idExt,name,description,brand,programSeasons,image,images,coverAppImages,
                tags 
                        ?: throw Util.missingProperty("tags", "genres", reader),shortAppDescription,mapping,url,oldUrl)
    }

    override fun toJson(writer: JsonWriter, value_: ProgramRemote?) {
        // A null ProgramRemote cannot be written directly; wrap the adapter in nullSafe() to allow
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        // Output uses the JSON names, so id_ext, genres and old_url match the keys fromJson reads.
        writer.name("id_ext")
        stringAdapter.toJson(writer, value_.idExt)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("brand")
        brandRemoteAdapter.toJson(writer, value_.brand)
        writer.name("program_seasons")
        linkRemoteListAdapter.toJson(writer, value_.program_seasons)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("images")
        imageSizesRemoteAdapter.toJson(writer, value_.images)
        writer.name("cover_app_images")
        imageSizesRemoteAdapter.toJson(writer, value_.cover_app_images)
        writer.name("genres")
        stringListAdapter.toJson(writer, value_.tags)
        writer.name("short_app_description")
        stringAdapter.toJson(writer, value_.short_app_description)
        writer.name("mapping")
        stringAdapter.toJson(writer, value_.mapping)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("old_url")
        stringAdapter.toJson(writer, value_.oldUrl)
        writer.endObject()
    }
}
