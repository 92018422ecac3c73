/*
 * Names app screens by a page code string; each case is a data class whose code defaults to a
 * fixed value but can be replaced when the case is constructed.
 */
package app.navigation

sealed class PageCode {
    /**
     * Because each case is a data class, two instances of one case are equal only when their codes
     * match.
     */
    abstract val pageCode: String
    
    data class HomePodcast(
        override val pageCode: String = "home_podcast"
    ) : PageCode()
    
    data class HomeMusicMix(
        override val pageCode: String = "home_music_mix"
    ) : PageCode()
    
    data class HomeRadio(
        override val pageCode: String = "home_radio"
    ) : PageCode()
    
    data class AnySearch(
        override val pageCode: String = "lista_filtrata_ricerca"
    ) : PageCode()
    
    data class PodcastSeriesDetail(
        override val pageCode: String = "dettaglio_podcast"
    ) : PageCode()
    
    data class PodcastEpisodeDetail(
        override val pageCode: String = "dettaglio_podcast_td"
    ) : PageCode()
    
    data class MusicMixDetails(
        override val pageCode: String = "dettaglio_music_mix"
    ) : PageCode()
    
    data class RadioProgramDetail(
        override val pageCode: String = "dettaglio_programma_radio"
    ) : PageCode()
}
