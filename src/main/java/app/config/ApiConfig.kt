/*
 * Holds the fixed site URL, API base URL and host name, plus three function objects that each
 * return a fixed alternative base URL for emulator and local-network setups.
 */
package app.config

object ApiConfig {
    val SITE_URL = "https://www.app.example/"
    val BASE_URL = "https://tracking.service.example/v1/app/"
    val HOST = "www.app.example"

    init {
        lazy(EmulatorProdUrlProvider)
        lazy(EmulatorTestUrlProvider)
        lazy(LanBaseUrlProvider)
    }

    /**
     * Each provider is a no-argument function object, so it can be passed wherever a () -> String
     * is expected and called to get its URL.
     */
    object LanBaseUrlProvider : (() -> String) {
        override fun invoke() = "http://192.168.1.133:3051/onepodcast/android/prod/"

    }

    object EmulatorTestUrlProvider : (() -> String) {
        override fun invoke() = "http://10.0.2.2:3052/"
    }

    object EmulatorProdUrlProvider : (() -> String) {
        override fun invoke() = "http://10.0.2.2:3051/onepodcast/android/prod/"
    }
}
