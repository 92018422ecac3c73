/*
 * Holds a season id and, when invoked, requests that season from the repository's service.
 */
package app.remote.content

class SeriesSeasonFetchByIdLambda(private val repository: ContentRepository, private val seasonId: String) {
    suspend operator fun invoke() = repository.service.getSeriesSeason(
        seasonId = seasonId
    )
}
