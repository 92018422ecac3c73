package app.navigation

import model.Category

/**
 * The kind of a playable item. The order is relied on: the player, the notification icon and the
 * volume rule branch on the ordinal (0 to 2 on demand, 3 on-air, 4 web radio, 5 ad, 6 unknown),
 * and Room stores the name (AudioDaoImpl.audioTypeToString), so add constants only at the end.
 */
enum class ContentType {
    RADIO_EPISODE,
    RADIO_PILL,
    PODCAST_EPISODE,
    ON_AIR_RADIO,
    WEB_RADIO,
    ADVERTISING,
    UNKNOWN;

    /**
     * The text for this type outside the app: the media item extras write `type.name` and read it
     * back with fromValue, and the search API gets it as audio_type, so it is the name itself.
     */
    val value: String get() = name

    /**
     * The resume section ("last" node and LastBySection rows) this type is saved under; live
     * radio is never resumed and ads or unknown items belong to no section, so those give null.
     */
    val category: Category?
        get() = when (this) {
            RADIO_EPISODE, RADIO_PILL -> Category.Radio.instance
            PODCAST_EPISODE -> Category.Podcast.instance
            WEB_RADIO -> Category.Music.instance
            ON_AIR_RADIO, ADVERTISING, UNKNOWN -> null
        }

    // Same as the property; SaveLastAudioBySection calls it as a function.
    fun category(): Category? = category

    companion object {
        /**
         * Never fails: an empty or unknown text (no AUDIO_TYPE extra) is UNKNOWN.
         */
        fun fromValue(value: String): ContentType =
            values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
