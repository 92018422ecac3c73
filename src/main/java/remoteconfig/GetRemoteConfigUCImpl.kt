/*
 * Forwards each GetRemoteConfigUC call straight to FirebaseRemoteConfigDataSource and adds no
 * caching, mapping or error handling of its own. Several calls share one source method.
 * getTopBanner and getAdvertisingBanner both read getAdvertisingBanner. getBottomBanner and
 * getNativeBanner both read getAdvertisingBannerOrNull.
 */
package remoteconfig

import app.datasource.FirebaseRemoteConfigDataSource

/**
 * Reads every value from the Firebase remote-config source.
 */
class GetRemoteConfigUCImpl(
    private val firebaseRemoteConfigDataSource: FirebaseRemoteConfigDataSource
) : GetRemoteConfigUC {

    override fun invoke() = firebaseRemoteConfigDataSource.initializeRemoteConfigFlow()

    override fun getAdvertising() = firebaseRemoteConfigDataSource.getAdvertising()

    // The top banner.
    override fun getAdvertisingBanner() = firebaseRemoteConfigDataSource.getAdvertisingBanner()

    // The bottom banner, shown inside the series detail list.
    override fun getNativeBanner() = firebaseRemoteConfigDataSource.getAdvertisingBannerOrNull()

    override fun getTopBanner() = firebaseRemoteConfigDataSource.getAdvertisingBanner()

    override fun getBottomBanner() = firebaseRemoteConfigDataSource.getAdvertisingBannerOrNull()

    override fun getEndpoint() = firebaseRemoteConfigDataSource.getGameEndpoint()

    /**
     * getSingleEndpoint reads the source's getContattiEndpoint, not the getGameEndpoint that
     * getEndpoint uses.
     */
    override fun getSingleEndpoint() = firebaseRemoteConfigDataSource.getContattiEndpoint()

    override fun getAuthWebViewEndpoints() = firebaseRemoteConfigDataSource.getAuthWebViewEndpoints()

    override fun getNewVersionPopup() = firebaseRemoteConfigDataSource.getNewVersionPopup()

    override fun getTriton() = firebaseRemoteConfigDataSource.getTriton()

    override fun getPrivacyInfo() = firebaseRemoteConfigDataSource.getPrivacy()

    override fun getAccessibilityInfo() = firebaseRemoteConfigDataSource.getAccessibility()

    /**
     * execute only returns the source's getIubenda value; it does not trigger the remote-config
     * flow that invoke starts.
     */
    override fun execute() = firebaseRemoteConfigDataSource.getIubenda()
}
