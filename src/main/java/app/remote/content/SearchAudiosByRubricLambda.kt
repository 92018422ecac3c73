/*
 * Requests one page of audios for a rubric, sending the query as rubricId with 15 rows per page.
 */
package app.remote.content

class SearchAudiosByRubricLambda(
    private val source: SearchRetrofitSource,
    private val query: String,
    private val page: Int
) {
    suspend operator fun invoke(
    ) = source.searchService.searchAudiosByRubric(
        pagination_rows = 15,
        rubricId = query,
        page = page
    )
}
