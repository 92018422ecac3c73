package app.domain

import it.android.gedi.onepodcast.domain.model.content.Program
import org.joda.time.DateTime

/**
 * Programs by id (cached a while), the days a program has audios on (its calendar), and the
 * station's programs page by page.
 */
interface ProgramRepository {
    suspend fun fetchProgram(programId: String): Program?

    suspend fun fetchProgramTags(programId: String, language: String?, filter: String?): Set<DateTime>?

    suspend fun fetchProgramsByBrand(brandId: Int, page: Int?): List<Program>?
}
