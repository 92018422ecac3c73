package app.navigation

/**
 * What a favourite is, which also picks its node under the user's favourites in the realtime
 * database.
 */
enum class ItemInfo(val section: Section) {
    Podcast(Section.pod),
    Radio(Section.rad),
    Program(Section.program),
    MusicMix(Section.mus),
    Series(Section.series),
    Playlist(Section.playlist);

    // isFavorite and setFavorite address the node by info.id, the section listener by
    // section.name: one node, so one value.
    val info: Section get() = section

    /**
     * The favourites node names, in the lower case the stored favourites carry; episodes, radio
     * audios and music mixes under the short names that "delete all" (DeleteAllFavoritesCoroutine)
     * removes.
     */
    enum class Section {
        pod,
        rad,
        series,
        playlist,
        program,
        mus;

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
