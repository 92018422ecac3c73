package datasource

import android.net.Uri
import app.apn.ApnRequest

/**
 * Builds a URL string from its parts.
 */
class UrlDataSource {
    // Path segments and query values are encoded by Uri.Builder, in the order given.
    fun getUrl(urlData: ApnRequest): String =
        Uri.Builder()
            .scheme(urlData.scheme)
            .authority(urlData.host)
            .apply {
                urlData.path.forEach { appendPath(it) }
                urlData.query.forEach { (key, value) -> appendQueryParameter(key, value) }
            }
            .build()
            .toString()
}
