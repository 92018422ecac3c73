/*
 * Serves the ContentSource operations from BrandDao, turning stored brand entities into domain
 * Brand objects and back. Reads rebuild Brand with images decoded by parseImages, while writes
 * convert with toBrandEntity.
 */
package brand.source

import app.brand.dao.BrandDao
import app.content.parseImages
import app.mapper.toBrandEntity
import content.source.ContentSource
import it.android.gedi.onepodcast.domain.model.content.Brand

class BrandRoomSource(
    private val brandDao: BrandDao,
) : ContentSource {

    // DAO - Returning DOMAIN Brand model
    override suspend fun fetchBrandById(id: String): Brand? {
        // A missing row yields null instead of an error, and a null encodedImages leaves images
        // null.
        val entity = brandDao.findByIdLike(id) ?: return null
        return Brand(
            id = entity.id,
            name = entity.name,
            description = entity.description,
            images = entity.encodedImages?.let { it.parseImages() },
        )
    }

    // DAO - Incoming DOMAIN Brand model
    override suspend fun fetchBrands(domain: List<Brand>) {
        // The whole list goes to replaceAll in a single call.
        brandDao.replaceAll(domain.mapTo(ArrayList()) { it.toBrandEntity() })
    }

    override suspend fun fetchHomeContent() {
        // Clears every stored brand row and fetches nothing.
        brandDao.deleteAll()
    }



    // Returns the list of the brands as DOMAIN models.
    override suspend fun fetchFeaturedContent(): List<Brand> {
        val list = brandDao.getAll()
        return list.map {
            Brand(
                id = it.id,
                name = it.name,
                description = it.description,
                images = it.encodedImages?.let { enc -> enc.parseImages() },
            )
        }
    }


    override suspend fun fetchBrandContent(brand: Brand) {
        // Writes a single brand through upsert.
        val entity = brand.toBrandEntity()
        brandDao.upsert(entity)
    }

}
