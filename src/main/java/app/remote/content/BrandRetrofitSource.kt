package app.remote.content

import app.api.BrandApi
import app.content.mapper.toDomain
import app.remote.RemoteSource
import data.result.DataResult
import it.android.gedi.onepodcast.domain.model.content.Brand
import podcast.CatalogApi

/**
 * Retrofit-хранилище марок: загрузка всех брендов и получение бренда по ключу.
 *
 * @property brandService Retrofit-сервис API брендов
 */
class BrandRetrofitSource(
    val brandService: BrandApi
) : RemoteSource(), CatalogApi {
    /**
     * Loads every brand and converts the response with BrandsResponseMapper into a list of Brand.
     */
    override suspend fun fetchAll(): DataResult<List<Brand>> =
        safeCall({
            brandService.getBrands()
        }).transform(BrandsResponseMapper()::invoke)

    override suspend fun fetchBrandById(key: String): DataResult<Brand> =
        safeCall {
            brandService.getBrand(key)
        }.transform { it.toDomain() }

}
