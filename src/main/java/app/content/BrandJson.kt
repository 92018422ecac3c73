package app.content

import it.android.gedi.onepodcast.domain.model.content.Brand
import json.JsonCodec

/**
 * Uses the shared default codec; malformed input is not caught here, unlike parseImages.
 */
fun String.parseBrand() : Brand {
    return JsonCodec.Default.decode(this, Brand.serializer())
}

fun Brand.serializeBrand() : String {
    return JsonCodec.Default.encode(Brand.serializer(), this)
}
