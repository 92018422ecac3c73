/*
 * Implements FlagStore by forwarding each flag read and write to AppPrefsLocalSource and keeps no
 * state of its own. The properties are computed getters, so every read goes back to the local
 * source and reflects the latest write. Names differ between the two sides; for example,
 * isAutoPlay reads isAutoplayEnabled and isDownloadOverWifi reads isDownloadOverWifiOnly.
 */
package app.prefs

import app.settings.FlagStore
import prefs.AppPrefsLocalSource

class AppPrefsRepository (val appPrefsLocalSource: AppPrefsLocalSource): FlagStore {
    override fun setAutoStartOnAir(value: Boolean) {
        appPrefsLocalSource.setAutostartOnAirEnabled(value)
    }

    /**
     * Delegates to isAutostartOnAirSet, which is a separate call from isAutostartOnAirEnabled, the
     * call behind isAutoStartOnAir.
     */
    override fun isAutoStartOnAirSet(): Boolean {
        return appPrefsLocalSource.isAutostartOnAirSet()
    }

    override val isAutoStartOnAir: Boolean
        get() = appPrefsLocalSource.isAutostartOnAirEnabled()

    override val isDownloadOverWifi: Boolean
       get() = appPrefsLocalSource.isDownloadOverWifiOnly()

    override fun setDownloadOverWifi(value: Boolean) {
        appPrefsLocalSource.setDownloadOverWifiOnly(value)
    }

    override val isAutoPlay: Boolean
        get() = appPrefsLocalSource.isAutoplayEnabled()

    override fun setAutoPlay(value: Boolean) {
        appPrefsLocalSource.setAutoplayEnabled(value)
    }

    override val isNotificationNewFavProgramOnAir: Boolean
        get() = appPrefsLocalSource.isNewFavProgramOnAirNotificationEnabled()

    override val isNotificationNewEpisodeFavSerie: Boolean
        get() = appPrefsLocalSource.isNewEpisodeFavSerieNotificationEnabled()

    override fun setNotificationNewFavProgramOnAir(value: Boolean) {
        appPrefsLocalSource.setNewFavProgramOnAirNotificationEnabled(value)
    }

    override fun getDeviceId(): String {
        return appPrefsLocalSource.getDeviceId()
    }

    override fun setNotificationNewEpisodeFavSerie(value: Boolean) {
        appPrefsLocalSource.setNewEpisodeFavSerieNotificationEnabled(value)
    }
}
