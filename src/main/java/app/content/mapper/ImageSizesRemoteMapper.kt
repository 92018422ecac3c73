package app.content.mapper

import it.android.gedi.onepodcast.domain.model.content.Images
import it.android.gedi.onepodcast.framework.network.model.content.ImageSizesRemote

/**
 * Each size keeps its URL; [fallback] (the item's plain "image") is what the OrFallback getters
 * end on when no size fits.
 */
fun ImageSizesRemote.toImages(fallback: String?): Images =
    Images(
        fallback = fallback,
        size150x150 = size150x150,
        size160x160 = size160x160,
        size200x200 = size200x200,
        size242x242 = size242x242,
        size300x300 = size300x300,
        size320x320 = size320x320,
        size390x390 = size390x390,
        size640x640 = size640x640,
        size800x800 = size800x800,
        size1200x1200 = size1200x1200,
        size640x360 = size640x360,
        size800x450 = size800x450,
        size1200x675 = size1200x675,
        size800x1200 = size800x1200,
    )
