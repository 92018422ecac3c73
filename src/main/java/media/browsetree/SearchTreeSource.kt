package media.browsetree

import K0.w_2
import U5.A_2
import V1.p_2

/**
 * Two shapes of one search: a plain list or a wrapped result.
 */
interface SearchTreeSource {
    suspend fun sendSearchList(query: String): List<w_2>
    suspend fun sendSearchResult(query: String): p_2<A_2<w_2>>
}
