package app.navigation

/**
 * What a favourite is, which also picks its node under the user's favourites in the realtime
 * database.
 */
enum class ItemInfo(val section: Section) {
    Podcast(Section.podcast),
    Radio(Section.audio),
    Program(Section.program),
    MusicMix(Section.web_radio),
    Series(Section.series),
    Playlist(Section.playlist);

    // isFavorite and setFavorite address the node by info.id, the section listener by
    // section.name: one node, so one value.
    val info: Section get() = section

    /**
     * The favourites node names, in the lower case the stored favourites carry.
     */
    enum class Section {
        podcast,
        audio,
        series,
        playlist,
        program,
        web_radio;

        val id: String get() = name
    }

    companion object SectionTypeSelector {
        /**
         * The favourite kind of a playing item: the on-air radio's item is its current program,
         * a web radio is a music mix. Ads and unknown items cannot be favourites.
         */
        fun fromContentType(type: ContentType): ItemInfo? = when (type) {
            ContentType.PODCAST_EPISODE -> Podcast
            ContentType.RADIO_EPISODE, ContentType.RADIO_PILL -> Radio
            ContentType.ON_AIR_RADIO -> Program
            ContentType.WEB_RADIO -> MusicMix
            ContentType.ADVERTISING, ContentType.UNKNOWN -> null
        }

        // The player pages ask for a playing item's kind under this name.
        fun from(type: ContentType): ItemInfo? = fromContentType(type)
    }
}
