/*
 * Converts Images to and from JSON with the default Json instance; parsing turns failures into
 * null, while serializing does not catch errors.
 */
package app.content

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import it.android.gedi.onepodcast.domain.model.content.Images

fun String.parseImages(): Images? {
    return try {
        // The serializer is wrapped as nullable, so a JSON null literal also gives null.
        Json.decodeFromString(Images.serializer().nullable, this)
    } catch (e: SerializationException) {
        // Only SerializationException is caught here; it is printed, then null is returned.
        e.printStackTrace()
        null
    }
}

fun Images.serializeImages(): String {
    return Json.encodeToString(Images.serializer(), this)
}
