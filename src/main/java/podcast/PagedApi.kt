package podcast

import data.result.DataResult
import it.android.gedi.onepodcast.domain.model.content.Program
import org.joda.time.DateTime

/**
 * The programs of the content API: one by id, a brand's programs page by page, and the days a
 * program published audios on (a month of them when month and year are given).
 */
interface PagedApi {
    suspend fun fetchPage(programId: String): DataResult<Program>

    suspend fun getProgramsByBrand(brandId: String, page: Int, limit: Int?): DataResult<List<Program>>

    suspend fun fetchFiltered(programId: String, month: String?, year: String?): DataResult<Set<DateTime>>
}
