/*
 * Reads a JSON object into LinkRemote and writes one back out with the same five keys. fromJson
 * collects the values into locals and records in a bitmask whether the defaulted start and end
 * keys appeared. When both did, it calls the primary constructor. Otherwise it calls Kotlin's
 * synthetic default-arguments constructor, found by reflection once and cached, so only the
 * missing keys take their defaults.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Converts json into its representation as `LinkRemote` type and back.
 */
class LinkRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkRemote>() {
    /**
     * Volatile so a constructor cached by one thread is seen by the others; concurrent first
     * lookups just repeat the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<LinkRemote>? = null

    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * match on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "link",
        "start",
        "end"
    )

    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): LinkRemote? {
        var result: LinkRemote? = null

        var id: Long? = null
        var name: String? = null
        var link: String? = null
        var start: String? = null
        var end: String? = null
        // All bits start set, and a bit still set makes the synthetic constructor use that
        // parameter's default, so only bit 3 (start) and bit 4 (end) matter here.
        var constructorDefaultsMask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> link = stringAdapter.fromJson(reader)
                3 -> {
                    start = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit "start": null
                    // is kept rather than defaulted.
                    constructorDefaultsMask = constructorDefaultsMask and 0b01000.inv()
                }
                4 -> {
                    end = stringAdapter.fromJson(reader)
                    constructorDefaultsMask = constructorDefaultsMask and 0b10000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their whole value; a repeated known
                    // key overwrites the earlier one.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFE7 is -1 with bits 3 and 4 cleared. With only start present, the mask is
        // 0xFFFFFFEF and the else branch lets end take its default.
        result = if (constructorDefaultsMask == 0xFFFFFFE7.toInt()) {
            // All defaulted parameters present, use the primary constructor
            LinkRemote(
                id = id,
                name = name,
                link = link,
                start = start,
                end = end
            )
        } else {
            // The parameters are the five properties, the Int mask and the marker type that Kotlin
            // appends to default-argument constructors; the trailing null in newInstance fills
            // that marker slot.
            val localConstructor: Constructor<LinkRemote> = constructorRef ?: run {
                val constructor = LinkRemote::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    String::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            }
            localConstructor.newInstance(
                id, name, link, start, end, constructorDefaultsMask,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: LinkRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("start")
        stringAdapter.toJson(writer, value_.start)
        writer.name("end")
        stringAdapter.toJson(writer, value_.end)
        writer.endObject()
    }

    /**
     * The capacity 32 is the exact length of the resulting text: 21 + 10 + 1 characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LinkRemote").append(')')
    }
}
