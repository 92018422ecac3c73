package app.remote.content

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.SearchResponse

class SearchKeywordBrandResolver(private val searchRetrofitSource: SearchRetrofitSource) {
    suspend operator fun invoke(it: SearchResponse) = it.toDomain { searchRetrofitSource.resolveBrandById(it)  }
}
