package app.remote.content

import app.api.ProgramApi
import app.content.mapper.toDomain
import app.remote.RemoteSource
import content.source.ContentSource
import data.result.DataResult
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Program
import org.joda.time.DateTime
import podcast.PagedApi

class ProgramRetrofitSource(
    val service: ProgramApi,
    val brandLocalSource: ContentSource
) : RemoteSource(), PagedApi {

    /**
     * Brands named in replies are looked up in the local source only; an unknown one drops the
     * item.
     */
    suspend fun resolveBrandById(brandId: String): Brand? = brandLocalSource.fetchBrandById(brandId)

    override suspend fun fetchPage(programId: String): DataResult<Program> =
        safeCall(GetProgramByIdBlock(this, programId)::invoke).transform(ProgramBrandResolver(this)::invoke)

    override suspend fun getProgramsByBrand(
        brandId: String,
        page: Int,
        limit: Int?
    ): DataResult<List<Program>> =
        safeCall {
            service.getPrograms(limit, page, brandId)
        }.transform { response ->
            response.toDomain {
                // Each brand id found in the reply is resolved through the local source.
                brandLocalSource.fetchBrandById(it)
            }
        }

    /**
     * The calendar is kept per service; the station's programs are under "garsatix", as in
     * ProgramsByBrandResource.
     */
    override suspend fun fetchFiltered(
        programId: String,
        month: String?,
        year: String?
    ): DataResult<Set<DateTime>> =
        safeCall(ProgramCalendarFetchBlock(month, year, this, "garsatix", programId)::invoke)
            .transform { response -> ProgramCalendarDatesMapper()(response).toSet() }
}
