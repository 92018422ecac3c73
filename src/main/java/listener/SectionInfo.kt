package listener

/**
 * The app sections a screen belongs to, for the analytics' "opened from"; [origin] is the name
 * the trackers send (the same form as the "app_profilo" and "app_push" labels used elsewhere).
 */
enum class SectionInfo(val origin: String) {
    APP_RADIO_HOME("app_radio_home"),
    APP_RADIO_LISTA("app_radio_lista"),
    APP_RADIO_DETTAGLIO("app_radio_dettaglio"),
    APP_PODCAST_HOME("app_podcast_home"),
    APP_PODCAST_LISTA("app_podcast_lista"),
    APP_PODCAST_DETTAGLIO("app_podcast_dettaglio"),
    APP_PREFERITI("app_preferiti"),
    APP_RIASCOLTI("app_riascolti"),
    APP_GAME_HOME("app_game_home"),
    APP_TALK_HOME("app_talk_home"),
    APP_PROFILO("app_profilo"),
    APP_RICERCA("app_ricerca"),
    APP_PUSH("app_push"),
}
