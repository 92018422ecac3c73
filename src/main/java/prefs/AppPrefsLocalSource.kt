/*
 * Declares the settings kept on the device: Boolean switches, each with a setter except
 * isAutostartOnAirSet, plus a device id.
 */
package prefs

/**
 * The settings as kept on the device (AppSettingsStore writes them to SharedPreferences).
 */
interface AppPrefsLocalSource {
    /**
     * Has no setter of its own and is read separately from isAutostartOnAirEnabled.
     */
    fun isAutostartOnAirSet(): Boolean

    fun setAutostartOnAirEnabled(enable: Boolean)

    fun isAutostartOnAirEnabled(): Boolean

    fun isDownloadOverWifiOnly(): Boolean

    fun setDownloadOverWifiOnly(enable: Boolean)

    fun isAutoplayEnabled(): Boolean

    fun setAutoplayEnabled(enable: Boolean)

    fun isNewFavProgramOnAirNotificationEnabled(): Boolean

    fun setNewFavProgramOnAirNotificationEnabled(enable: Boolean)

    fun isNewEpisodeFavSerieNotificationEnabled(): Boolean

    fun setNewEpisodeFavSerieNotificationEnabled(enable: Boolean)

    fun getDeviceId(): String
}
