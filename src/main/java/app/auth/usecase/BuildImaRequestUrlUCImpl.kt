/*
 * Builds an audio VAST ad request URL for a brand and page from the advertising remote config, and
 * returns null when that config is missing. The item name is cut down to letters, digits and
 * single underscores before it goes into the custom parameters.
 */
package app.auth.usecase

import okhttp3.HttpUrl
import remoteconfig.GetRemoteConfigUC
import app.navigation.PageCode
import domain.brands.BrandFetcher
import it.android.gedi.onepodcast.domain.model.content.Brand

class BuildImaRequestUrlUCImpl(
    val remoteConfigUC: GetRemoteConfigUC
) : BrandFetcher {

    data class ImaRemoteConfigParams(
        val host: String,
        val adUnit: String
    )

    override suspend fun fetchBrand(brand: Brand, pageCode: PageCode, name: String?): String? {
        val imaParams = getRemoteConfigParams() ?: return null
        /**
         * Every character that is not a letter or digit becomes an underscore, so "Rock & Roll!"
         * gives "Rock___Roll_", and the next step turns it into "rock_roll_". A null name becomes
         * empty.
         */
        val sanitizedName = name?.let { n ->
            n.fold("") { acc, c ->
                if (c.isLetterOrDigit()) acc + c else acc + "_"
            }
        } ?: ""
        val cleanedName = sanitizedName.replace(Regex("[_]+"), "_").lowercase()
        /**
         * Only a null or empty name ends up empty here, because symbols always leave at least one
         * underscore; such a name is sent as "unknown".
         */
        val fallbackName = cleanedName.ifEmpty { "unknown" }

        val builder = HttpUrl.Builder()
        builder.scheme("https")
        builder.host(imaParams.host)
        builder.addPathSegments("gampad/ads")

        builder.addQueryParameter("iu", "/[placeholder]/${imaParams.adUnit}/x02")
        builder.addQueryParameter("description_url", "[placeholder]")
        builder.addQueryParameter("tfcd", "0")
        builder.addQueryParameter("npa", "0")
        builder.addQueryParameter("ad_type", "audio")
        builder.addQueryParameter("sz", "1x1")
        builder.addQueryParameter("gdfp_req", "1")
        builder.addQueryParameter("output", "vast")
        builder.addQueryParameter("unviewed_position_start", "1")
        builder.addQueryParameter("env", "instream")
        builder.addQueryParameter("impl", "s")
        /**
         * This is added with an empty value, so the URL carries "correlator=" with nothing after
         * it.
         */
        builder.addQueryParameter("correlator", "")
        builder.addQueryParameter("nofb", "1")

        val brandId = brand.id
        val pageCodeStr = pageCode.pageCode
        val maxNameLength = 40
        /**
         * The name is cut to 40 characters after cleaning, so the limit applies to its final form.
         */
        val namePart = fallbackName.take(maxNameLength)
        /**
         * The whole string is one query value, so OkHttp percent-encodes its & and = characters
         * instead of treating them as separate parameters.
         */
        builder.addQueryParameter("cust_params", "rdzprll=skpf&brand=$brandId&sezione=$pageCodeStr&name=$namePart")

        // Build adUrl
        return builder.build().toString()
    }

    private suspend fun getRemoteConfigParams(): ImaRemoteConfigParams? {
        val remoteConfig = remoteConfigUC.getAdvertising()
        return remoteConfig?.let {
            ImaRemoteConfigParams(
                host = it.audio.host,
                adUnit = it.audio.adUnit
            )
        }
    }
}
