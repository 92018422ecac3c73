/*
 * Converts AuthJwtBodyRemote to and from a JSON object with the keys jwt and hash_id, and reads
 * both through one shared String adapter. Parsing collects each field into a local variable and
 * skips unknown keys. It builds the object only after the closing brace, so a missing field is
 * detected once the whole object has been read.
 */
package it.android.gedi.onepodcast.framework.network.model.lambda

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthJwtBodyRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthJwtBodyRemote>() {
    /**
     * The order matters: selectName returns 0 for jwt and 1 for hash_id, and these numbers match
     * the branches of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("jwt", "hash_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "jwt")

    override fun fromJson(reader: JsonReader): AuthJwtBodyRemote {
        var jwt: String? = null
        var hashId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key fails at once instead of leaving the field unset.
                0 -> jwt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "jwt", "jwt", reader)
                1 -> hashId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hashId", "hash_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here; for example, the input {"jwt":"x"} throws, naming
        // hashId.
        return AuthJwtBodyRemote(
            jwt = jwt ?: throw Util.missingProperty("jwt", "jwt", reader),
            hashId = hashId ?: throw Util.missingProperty("hashId", "hash_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthJwtBodyRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("jwt")
        stringAdapter.toJson(writer, value.jwt)
        writer.name("hash_id")
        stringAdapter.toJson(writer, value.hashId)
        writer.endObject()
    }

    /**
     * The capacity of 39 is exactly the length of the resulting text (21 + 17 + 1), so the builder
     * never has to grow.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AuthJwtBodyRemote").append(')')
    }
}
