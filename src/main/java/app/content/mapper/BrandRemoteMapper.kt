/*
 * Turns a remote brand into a domain Brand, or returns null when it has no id.
 */
package app.content.mapper

import app.util.isNotNull
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Images
import it.android.gedi.onepodcast.framework.network.model.content.BrandRemote

fun BrandRemote.toDomain(): Brand? =
    run {
        if (id.isNotNull()) {
            val brandId = requireNotNull(id)
            val brandName = name ?: brandId
            // With name "Rock" and no description, the description becomes "Rock"; with neither
            // set, the name falls back to the id and the description is empty.
            val brandDescription = description ?: (name ?: "")
            val images = Images(this.image).takeIf { it.hasAtLeastOneImage }
            Brand(brandId, brandName, brandDescription, images)
        } else {
            null
        }
    }
