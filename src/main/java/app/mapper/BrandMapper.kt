/*
 * Builds a BrandEntity from a domain Brand, storing its images as serialized text.
 */
package app.mapper

import app.content.serializeImages
import brand.BrandEntity
import it.android.gedi.onepodcast.domain.model.content.Brand

fun Brand.toBrandEntity() = BrandEntity(
    this.id,
    this.name,
    this.description,
    images?.serializeImages()
)
