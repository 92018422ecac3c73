package app.brand

import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig

/** The app sections a brand can be shown in, as remote config's allowed brands list them. */
enum class BrandSection(val flag: (RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand) -> Int) {
    PODCAST({ it.podcast }),
    RADIO({ it.radio }),
    WEBRADIO({ it.webradio }),
    SEARCH({ it.search }),
}
