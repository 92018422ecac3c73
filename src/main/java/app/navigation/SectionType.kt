package app.navigation

import model.Category

/**
 * A tab of the resume history. The resume use cases name the constants PODCASTS, SHOWS and
 * WEBRADIO; they are the same sections, so they stand for the same constants.
 */
enum class SectionType {
    PODCAST,
    RADIO,
    MUSIC_MIX;

    /**
     * The "last" node and LastBySection section this tab reads; ContentType.category writes the
     * same values.
     */
    val category: Category?
        get() = when (this) {
            PODCAST -> Category.Podcast.instance
            RADIO -> Category.Radio.instance
            MUSIC_MIX -> Category.Music.instance
        }

    // The room source looks the tab's rows up by this section.
    fun current(): Category? = category

    companion object {
        val PODCASTS = PODCAST
        val SHOWS = RADIO
        val WEBRADIO = MUSIC_MIX
    }
}
