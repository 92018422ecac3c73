package app.remote.content

import app.api.ProgramApi
import app.content.mapper.toDomain
import app.remote.BaseRemoteSource
import app.result.ResultWrapper
import content.source.ContentSource
import podcast.PagedApi

class ProgramRetrofitSource(
    val service: ProgramApi,
    val brandLocalSource: ContentSource
) : BaseRemoteSource(), PagedApi {

    override suspend fun fetchPage(brandId: String): ResultWrapper<BrandRepoResponse?> =
        safeCall {
            // The brand is looked up in the local source. An unknown id yields a null response
            // rather than an error.
            brandLocalSource.fetchBrandById(brandId)
        }.transform { brand ->
            brand?.let {
                BrandRepoResponse(it)
            }
        }

    override suspend fun getProgramsByBrand(
        brandId: String,
        page: Int,
        limit: Int?
    ): ResultWrapper<DomainProgramResp?> =
        safeCall {
            service.getPrograms(limit, page, brandId)
        }.transform<_, DomainProgramResp?> { response ->
            response.toDomain {
                // Each brand id found in the reply is resolved through the local source.
                brandLocalSource.fetchBrandById(it)
            }
        }

    override suspend fun fetchFiltered(
        filterRange: String,
        brand: String?,
        pageCount: String?
    ): ResultWrapper<ProgramCalendarContentRes?> =
        safeCall {
            // Only the first and last pieces count: "a:b:c" gives start "a" and end "c", and "a"
            // with no colon gives "a" for both.
            val (start, end) = filterRange.split(":").let { listOf(it.first(), it.last()) }
            service.getProgramCalendarContent(
                limit = pageCount,
                startDate = start,
                endDate = end,
                brandId = brand
            )
        }.transform<_, ProgramCalendarContentRes?> { response ->
            response.toDomain()
        }
}
