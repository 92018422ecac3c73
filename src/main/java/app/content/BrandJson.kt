/*
 * Converts a Brand to and from JSON text with the default Json instance and Brand's generated
 * serializer.
 */
package app.content

import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.serialization.json.Json

fun String.parseBrand() : Brand {
    return Json.decodeFromString(Brand.serializer(), this)
}

fun Brand.serializeBrand() : String {
    return Json.encodeToString(Brand.serializer(), this)
}
