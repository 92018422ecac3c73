/*
 * Converts a rubric SearchResponse to domain form, looking up brands through the search source's
 * local brand source.
 */
package app.remote.content

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

class SearchAudiosByRubricMapper(
    private val source: SearchRetrofitSource
) {
    suspend operator fun invoke(
        it: SearchResponse
    ) = it.toDomain(source.brandLocalSource::fetchBrandById)
}
