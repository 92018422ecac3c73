package app.repository

import app.network.NetworkBoundResource
import app.remote.ExpiringCache
import podcast.PagedApi

/**
 * Program lookups by id are cached for five minutes; tags and brand listings go to the network on
 * every call.
 */
class ProgramRepository (
    val remoteSourceRemote: PagedApi
) : ExpiringCache(), app.domain.ProgramRepository {

    override val logTag: String
        get() = "ProgramRepository_CACHE"

    /**
     * 5 × 60 × 1000 = 300000 ms, five minutes.
     */
    override val maxAgeMillis: Long
        get() = 5L * 60L * 1000L

    override suspend fun fetchProgram(programId: String) = NetworkBoundResource.load(
        ProgramByIdResource(this, programId),
        forceRefresh = false
    )

    override suspend fun fetchProgramTags(programId: String, language: String?, filter: String?) = NetworkBoundResource.load(
        ProgramTagsResource(this, programId, language, filter),
        forceRefresh = false
    )

    override suspend fun fetchProgramsByBrand(brandId: Int, page: Int?) = NetworkBoundResource.load(
        ProgramsByBrandResource(this, brandId, page), false)

    /**
     * For example, "42" gives "PROGRAM_ID_42"; ProgramByIdResource uses this key for both reads
     * and writes.
     */
    fun programCacheKey(id: String): String = "PROGRAM_ID_$id"
}
