package app.content

import builtins.NullableSerializers
import it.android.gedi.onepodcast.domain.model.content.Images
import json.JsonCodec
import serialization.SerializationError

fun String.parseImages(): Images? {
    // Returns null both for JSON null and for malformed input, which only prints the stack trace.
    return try {
        JsonCodec.Default.decode(this, NullableSerializers.nullable(Images.serializer()))
    } catch (e: SerializationError) {
        e.printStackTrace()
        null
    }
}

fun Images.serializeImages(): String {
    return JsonCodec.Default.encode(Images.serializer(), this)
}
