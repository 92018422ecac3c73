package app.remote.content

import app.api.BrandApi
import app.content.mapper.toDomain
import app.remote.safeCall
import data.result.DataResult
import it.android.gedi.onepodcast.framework.network.model.content.BrandRemote
import podcast.CatalogApi

/**
 * Retrofit-хранилище марок: загрузка всех брендов и получение бренда по ключу.
 *
 * @property brandService Retrofit-сервис API брендов
 */
class BrandRetrofitSource(
    val brandService: BrandApi
) : CatalogApi {
    /**
     * Loads every brand and converts the response with BrandsResponseMapper into a String-keyed
     * map of BrandModel.
     */
    override suspend fun fetchAll(): DataResult<Map<String, BrandModel>> =
        safeCall({
            brandService.brandAll
        }).transform(BrandsResponseMapper())

    override suspend fun fetchBrandById(key: String): DataResult<BrandModel> =
        safeCall<BrandRemote> {
            brandService.getBrand(key)
        }.transform { it.toDomain() }

}
