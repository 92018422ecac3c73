/*
 * Exposes program lookups through a paged API and an expiring cache with a five-minute lifetime;
 * each fetch method builds a new resource object, passes this repository to it and calls its load.
 */
package app.repository

import app.remote.ExpiringCache
import podcast.PagedApi

class ProgramRepository (
    val remoteSourceRemote: PagedApi
) : ExpiringCache(), app.domain.ProgramRepository {

    override fun logTag(): String = "ProgramRepository_CACHE"

    override fun maxAgeMillis(): Long = 5L * 60L * 1000L

    override suspend fun fetchProgram(programId: String) =
        ProgramByIdResource(this, programId).load()

    override suspend fun fetchProgramTags(programId: String, language: String?, filter: String?) =
        ProgramTagsResource(this, programId, language, filter).load()

    override suspend fun fetchProgramsByBrand(brandId: Int, page: Int?) =
        ProgramsByBrandResource(this, brandId, page).load()

    /**
     * Gives keys such as PROGRAM_ID_abc, used for both the read and the write in
     * ProgramByIdResource.
     */
    fun programCacheKey(id: String): String = "PROGRAM_ID_$id"
}
