/*
 * Stores user settings as booleans in SharedPreferences under fixed keys, and keeps a generated
 * device identifier there. Boolean reads default to true when their key is absent, while
 * isAutostartOnAirSet only reports whether that key has been written. Changing the Wi-Fi-only
 * download setting also passes the new value to the podcast source.
 */
package app.settings2

import android.content.SharedPreferences
import app.podcast.source.PodcastSource
import app.ui.util.putPreference
import prefs.AppPrefsLocalSource
import java.util.UUID

class AppSettingsStore(
    private val sharedPreference: SharedPreferences,
    private val downloadServiceDataSource: PodcastSource
) : AppPrefsLocalSource {
    override fun isAutostartOnAirSet() = sharedPreference.contains("KEY_AUTOSTART_ONAIR_ENABLED")

    override fun setAutostartOnAirEnabled(enable: Boolean) {
        sharedPreference.putPreference("KEY_AUTOSTART_ONAIR_ENABLED", enable)
    }

    override fun isAutostartOnAirEnabled(): Boolean {
        return sharedPreference.getBoolean("KEY_AUTOSTART_ONAIR_ENABLED", true)
    }

    override fun isDownloadOverWifiOnly(): Boolean {
        // The contains check and the getBoolean default both give true for a missing key, so the
        // branch does not change the result.
        return if (sharedPreference.contains("KEY_DOWNLOAD_OVER_WIFI_ONLY")) {
            sharedPreference.getBoolean("KEY_DOWNLOAD_OVER_WIFI_ONLY", true)
        } else true
    }

    override fun setDownloadOverWifiOnly(enable: Boolean) {
        sharedPreference.putPreference("KEY_DOWNLOAD_OVER_WIFI_ONLY", enable)
        // Forwards the same flag to the podcast source after saving it, so the preference and the
        // source stay in step.
        downloadServiceDataSource.setActive(enable)
    }

    override fun isAutoplayEnabled(): Boolean {
        return sharedPreference.getBoolean("KEY_AUTOPLAY_ENABLED", true)
    }

    override fun setAutoplayEnabled(enable: Boolean) {
        sharedPreference.putPreference("KEY_AUTOPLAY_ENABLED", enable)
    }

    override fun isNewFavProgramOnAirNotificationEnabled(): Boolean {
        return sharedPreference.getBoolean("KEY_NOTIFICATION_NEW_FAV_PROGRAM_ONAIR_ENABLED", true)
    }

    override fun setNewFavProgramOnAirNotificationEnabled(enable: Boolean) {
        sharedPreference.putPreference("KEY_NOTIFICATION_NEW_FAV_PROGRAM_ONAIR_ENABLED", enable)
    }

    override fun isNewEpisodeFavSerieNotificationEnabled(): Boolean {
        return sharedPreference.getBoolean("KEY_NOTIFICATION_NEW_EPISODE_FAV_SERIE_ENABLED", true)
    }

    override fun setNewEpisodeFavSerieNotificationEnabled(enable: Boolean) {
        sharedPreference.putPreference("KEY_NOTIFICATION_NEW_EPISODE_FAV_SERIE_ENABLED", enable)
    }

    override fun getDeviceId(): String {
        val deviceId = sharedPreference.getString("DEVICE_ID", null)
        // A null or blank stored id is replaced by a random UUID and then read back, so once
        // written the same id is returned on later calls.
        if (deviceId.isNullOrBlank())
            sharedPreference.putPreference("DEVICE_ID", UUID.randomUUID().toString())

        return requireNotNull(sharedPreference.getString("DEVICE_ID", ""))
    }
}
