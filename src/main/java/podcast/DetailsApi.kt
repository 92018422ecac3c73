package podcast

import app.content.DJHomeContent
import data.result.DataResult

/**
 * A brand's home page from the content API.
 */
interface DetailsApi {
    suspend fun fetchDetails(brandId: String): DataResult<DJHomeContent>
}
