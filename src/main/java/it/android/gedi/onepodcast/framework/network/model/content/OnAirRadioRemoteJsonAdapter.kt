/*
 * Turns a JSON object into OnAirRadioRemote and back, with one key list shared by both directions.
 * fromJson reads each key into a local and tracks in a bitmask whether the three defaulted
 * properties, start, end and fieldsToValidate, were supplied. It builds the object through the
 * primary constructor only when all three were. Otherwise the synthetic default-arguments
 * constructor, looked up by reflection on first need and cached, fills in just the missing ones.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Converts json into its representation as `OnAirRadioRemote` type and back.
 */
class OnAirRadioRemoteJsonAdapter constructor(
    moshi: Moshi
): JsonAdapter<OnAirRadioRemote>() {
    /**
     * Volatile so threads see a stored lookup; concurrent first uses at worst repeat the
     * reflection.
     */
    @Volatile
    private var constructorRef: Constructor<OnAirRadioRemote>? = null

    /**
     * The index in this list is what selectName returns and what the when branches match, from 0
     * for id to 15 for whatsapp; the key id_ext feeds the property idExt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "id_ext",
        "title",
        "description",
        "type",
        "status",
        "start",
        "end",
        "featuredImage",
        "cover_app_images",
        "streamingUrlMP3",
        "streamingUrlHLS",
        "speakers",
        "fieldsToValidate",
        "ga",
        "whatsapp"
    )

    /**
     * A boxed Long, so a JSON null or a missing id can be held as null.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * This one nullable String adapter serves every String property, not only idExt.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "idExt")

    private val featuredImageAdapter: JsonAdapter<FeaturedImageRemote?> =
        moshi.adapter(FeaturedImageRemote::class.java, emptySet(), "featuredImage")

    private val imageSizesAdapter: JsonAdapter<ImageSizesRemote?> =
        moshi.adapter(ImageSizesRemote::class.java, emptySet(), "cover_app_images")

    private val speakersAdapter: JsonAdapter<List<SpeakerRemote>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java,
            SpeakerRemote::class.java
        ), emptySet(), "speakers")

    /**
     * Elements are typed as Any, so Moshi decodes them generically; a number such as an id comes
     * back as a Double, not a Long.
     */
    private val fieldsToValidateAdapter: JsonAdapter<List<Any?>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java,
            Any::class.java
        ), emptySet(), "fieldsToValidate")

    private val gaAdapter: JsonAdapter<HierarchyLevelsRemote?> =
        moshi.adapter(HierarchyLevelsRemote::class.java, emptySet(), "ga")

    override fun fromJson(reader: JsonReader): OnAirRadioRemote? {
        var result: OnAirRadioRemote? = null

        var id: Long? = null
        var idExt: String? = null
        var title: String? = null
        var description: String? = null
        var type: String? = null
        var status: String? = null
        var start: String? = null
        var end: String? = null
        var featuredImage: FeaturedImageRemote? = null
        var coverAppImages: ImageSizesRemote? = null
        var streamingUrlMP3: String? = null
        var streamingUrlHLS: String? = null
        var speakers: List<SpeakerRemote>? = null
        var fieldsToValidate: List<Any?>? = null
        var ga: HierarchyLevelsRemote? = null
        var whatsapp: String? = null
        // All bits start set, and the synthetic constructor uses a default wherever a defaulted
        // parameter's bit is still set: bit 6 (start), bit 7 (end) and bit 13 (fieldsToValidate).
        var constructorDefaultsMask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                1 -> idExt = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                3 -> description = stringAdapter.fromJson(reader)
                4 -> type = stringAdapter.fromJson(reader)
                5 -> status = stringAdapter.fromJson(reader)
                6 -> {
                    start = stringAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, so "start": null yields null,
                    // while a missing key yields the current date and time formatted by
                    // DateFormats.
                    constructorDefaultsMask = constructorDefaultsMask and 0b01000000.inv()
                }
                7 -> {
                    end = stringAdapter.fromJson(reader)
                    // The same holds for end, whose default is 15 days after the moment of
                    // construction.
                    constructorDefaultsMask = constructorDefaultsMask and 0b10000000.inv()
                }
                8 -> featuredImage = featuredImageAdapter.fromJson(reader)
                9 -> coverAppImages = imageSizesAdapter.fromJson(reader)
                10 -> streamingUrlMP3 = stringAdapter.fromJson(reader)
                11 -> streamingUrlHLS = stringAdapter.fromJson(reader)
                12 -> speakers = speakersAdapter.fromJson(reader)
                13 -> {
                    fieldsToValidate = fieldsToValidateAdapter.fromJson(reader)
                    // Unlike start and end, an explicit null here is an error: Util.unexpectedNull
                    // builds an exception naming the key and reader path, and throwing it aborts
                    // the parse.
                    if(fieldsToValidate == null) {
                        throw Util.unexpectedNull(
                            "fieldsToValidate",
                            "fieldsToValidate",
                            reader
                        )
                    } else {
                        // Bit 13 (0x2000) is cleared only after a non-null list was read, which is
                        // what makes the non-null cast in the primary-constructor branch hold.
                        constructorDefaultsMask = constructorDefaultsMask and 0b010000000000000.inv()
                    }
                }
                14 -> ga = gaAdapter.fromJson(reader)
                15 -> whatsapp = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFDF3F is -1 with 0x40, 0x80 and 0x2000 cleared, meaning all three defaulted keys
        // appeared. If start and end are present but fieldsToValidate is missing, the mask is
        // 0xFFFFFF3F and the else branch runs.
        result = if (constructorDefaultsMask == 0xFFFFDF3F.toInt()) {
            // All defaulted parameters present, use the primary constructor
            @Suppress("UNCHECKED_CAST")
            OnAirRadioRemote(
                id = id as Long?,
                title = title as String?,
                idExt = idExt as String?,
                description = description as String?,
                type = type as String?,
                status = status as String?,
                start = start as String?,
                end = end as String?,
                featuredImage = featuredImage as FeaturedImageRemote?,
                cover_app_images = coverAppImages as ImageSizesRemote?,
                streamingUrlMP3 = streamingUrlMP3 as String?,
                streamingUrlHLS = streamingUrlHLS as String?,
                speakers = speakers as List<SpeakerRemote>?,
                fieldsToValidate = fieldsToValidate as List<Any?>,
                ga = ga as HierarchyLevelsRemote?,
                whatsapp = whatsapp as String?
            )
        } else {
            // The parameter types follow the declaration order of the sixteen properties, then the
            // Int mask and Kotlin's default-constructor marker; generics are erased, so both list
            // parameters are plain List.
            val localConstructor: Constructor<OnAirRadioRemote> = constructorRef ?: run {
                val constructor = OnAirRadioRemote::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    FeaturedImageRemote::class.javaObjectType,
                    ImageSizesRemote::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    List::class.javaObjectType,
                    List::class.javaObjectType,
                    HierarchyLevelsRemote::class.javaObjectType,
                    String::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            }
            // Arguments go in declaration order, not options order. A null fieldsToValidate with
            // bit 13 still set lets the default listOfNotNull(id) run, giving [42] for id 42 and
            // an empty list when id is null. The final null fills the marker slot.
            localConstructor.newInstance(
                id as Long?,
                idExt as String?,
                title as String?,
                description as String?,
                type as String?,
                status as String?,
                start as String?,
                end as String?,
                featuredImage as FeaturedImageRemote?,
                coverAppImages as ImageSizesRemote?,
                streamingUrlMP3 as String?,
                streamingUrlHLS as String?,
                speakers as List<SpeakerRemote>?,
                fieldsToValidate as List<Any?>?,
                ga as HierarchyLevelsRemote?,
                whatsapp as String?,
                constructorDefaultsMask,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: OnAirRadioRemote?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, in the same order as the options list; whether null-valued
        // entries appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("id_ext")
        stringAdapter.toJson(writer, value_.idExt)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("start")
        stringAdapter.toJson(writer, value_.start)
        writer.name("end")
        stringAdapter.toJson(writer, value_.end)
        writer.name("featuredImage")
        featuredImageAdapter.toJson(writer, value_.featuredImage)
        writer.name("cover_app_images")
        imageSizesAdapter.toJson(writer, value_.cover_app_images)
        writer.name("streamingUrlMP3")
        stringAdapter.toJson(writer, value_.streamingUrlMP3)
        writer.name("streamingUrlHLS")
        stringAdapter.toJson(writer, value_.streamingUrlHLS)
        writer.name("speakers")
        speakersAdapter.toJson(writer, value_.speakers)
        writer.name("fieldsToValidate")
        fieldsToValidateAdapter.toJson(writer, value_.fieldsToValidate)
        writer.name("ga")
        gaAdapter.toJson(writer, value_.ga)
        writer.name("whatsapp")
        stringAdapter.toJson(writer, value_.whatsapp)
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact length of the resulting text: 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OnAirRadioRemote").append(')')
    }
}
