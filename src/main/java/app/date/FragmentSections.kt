/*
 * Translates a screen name string into a SectionInfo section, or into null for any name not
 * listed. Several names share one section. An extension function and an object wrapper expose the
 * same lookup.
 */
package app.date

import listener.SectionInfo

/**
 * Maps a fragment's name to its [SectionInfo], or `null` for names it does not know.
 */
fun String.sectionForFragment(): SectionInfo? {
    // Matching is exact and case-sensitive, so a name with a package prefix or different casing
    // gives null. For example "SeriesFragment", "GenresFragment" and "SeeAllEpisodesFragment" all
    // give APP_PODCAST_LISTA, while "seriesfragment" gives null.
    return when (this) {
        "RadioFragment" -> SectionInfo.APP_RADIO_HOME
        "ProgramsFragment" -> SectionInfo.APP_RADIO_LISTA
        "SeriesFragment" -> SectionInfo.APP_PODCAST_LISTA
        "GenresFragment" -> SectionInfo.APP_PODCAST_LISTA
        "ProgramDetailFragment" -> SectionInfo.APP_RADIO_DETTAGLIO
        "SeriesDetailFragment" -> SectionInfo.APP_PODCAST_DETTAGLIO
        "EpisodeDetailFragment" -> SectionInfo.APP_PODCAST_DETTAGLIO
        "FavoritesFragment" -> SectionInfo.APP_PREFERITI
        "ResumeFragment" -> SectionInfo.APP_RIASCOLTI
        "GameFragment" -> SectionInfo.APP_GAME_HOME
        "TalkFragment" -> SectionInfo.APP_TALK_HOME
        "AccountFragment" -> SectionInfo.APP_PROFILO
        "SearchFragment" -> SectionInfo.APP_RICERCA

        "SeeAllProgramsFragment" -> SectionInfo.APP_RADIO_LISTA
        "PodcastFragment" -> SectionInfo.APP_PODCAST_HOME
        "SeeAllSeriesFragment" -> SectionInfo.APP_PODCAST_LISTA
        "SeeAllEpisodesFragment" -> SectionInfo.APP_PODCAST_LISTA
        "SeeAllProgramEpisodesFragment" -> SectionInfo.APP_RADIO_LISTA
        "SeeAllProgramPillsFragment" -> SectionInfo.APP_RADIO_LISTA
        "WebRadiosFragment" -> SectionInfo.APP_RADIO_LISTA
        "SeeAllSearchFragment" -> SectionInfo.APP_RICERCA
        "PodcsatByGenreFragment" -> SectionInfo.APP_PODCAST_LISTA
        "Push" -> SectionInfo.APP_PUSH

        else -> null
    }
}

/** The same lookup for callers that name it through an object. */
object FragmentSections {
    /**
     * Delegates to the extension, so both entry points always return the same result.
     */
    fun sectionForFragment(fragmentName: String): SectionInfo? = fragmentName.sectionForFragment()
}
