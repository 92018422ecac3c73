package app.settings

/**
 * The user's app settings. Each flag has a getter and a setter; only isAutoStartOnAirSet has no
 * setter, since storing the flag is what sets it.
 */
interface FlagStore {
    /**
     * True once the auto-start-on-air choice has been stored, even when it is false.
     */
    fun isAutoStartOnAirSet(): Boolean

    val isAutoStartOnAir: Boolean

    fun setAutoStartOnAir(value: Boolean)

    // Continuous play: the next episode starts when one ends.
    val isAutoPlay: Boolean

    fun setAutoPlay(value: Boolean)

    // Push when a favourite program goes on air.
    val isNotificationNewFavProgramOnAir: Boolean

    fun setNotificationNewFavProgramOnAir(value: Boolean)

    // Push when a favourite series gets a new episode.
    val isNotificationNewEpisodeFavSerie: Boolean

    fun setNotificationNewEpisodeFavSerie(value: Boolean)

    val isDownloadOverWifi: Boolean

    fun setDownloadOverWifi(value: Boolean)

    fun getDeviceId(): String
}
