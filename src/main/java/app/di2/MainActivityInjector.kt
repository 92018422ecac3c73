/*
 * Supplies the activity-level dependencies. It lists the view model classes for the factory,
 * assigns MainActivity's properties from the app component's providers and from new use case
 * objects, and serves itself as the component builder. The appComponent and module passed in are
 * its only state, and its methods reuse them. Each call of injectActivity or getDependencies
 * builds new objects and a new set, so nothing made here is cached between calls.
 */
package app.di2

import app.auth.usecase.GenerateLogin4BackOfficeUrlUseCase
import app.auth.usecase.GenerateLogout4BackOfficeUrlUseCase
import app.search.impl.SearchByUrlUCImpl
import app.resume3.GetAudioStateUCImpl
import applinks.HandleAppLinksUCImpl
import com.google.common.collect.ImmutableSet
import crypto.CryptographyInitializer
import app.viewmodel.ViewModelFactoryProvider
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import security.CryptographyProvider

class MainActivityInjector(
    val appComponent: AppComponent,
    val module: ActivityComponent
): AppComponentBase() {
    val self = this

    override fun getDependencies(): ViewModelFactoryProvider.FactoryDependencies {
        // A new set is built on each call. It holds 29 fully qualified view model class names
        // ordered by their simple names, and ImmutableSet keeps that order and would reject a null
        // entry. The same component and module pair is handed along with it.
        return ViewModelFactoryProvider.FactoryDependencies(
                ImmutableSet.of(
                        "it.garsatix.radiodeejay.presentation.ui.account.download.DownloadVM",
                        "it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailVM",
                        "it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesVM",
                        "it.garsatix.radiodeejay.presentation.ui.first.FirstVM",
                        "it.garsatix.radiodeejay.presentation.ui.game.GameVM",
                        "it.garsatix.radiodeejay.presentation.ui.MainVM",
                        "it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationVM",
                        "it.garsatix.radiodeejay.presentation.ui.player.PlayerVM",
                        "it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsOnAirVM",
                        "it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreVM",
                        "it.garsatix.radiodeejay.presentation.ui.podcast.PodcastVM",
                        "it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileVM",
                        "it.garsatix.radiodeejay.presentation.ui.account.download.detail.ProgramDetailSeeAllEpisodesPillsVM",
                        "it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailVM",
                        "it.garsatix.radiodeejay.presentation.ui.radio.RadioVM",
                        "it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsVM",
                        "it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeVM",
                        "it.garsatix.radiodeejay.presentation.ui.search.SearchVM",
                        "it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesVM",
                        "it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesVM",
                        "it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsVM",
                        "it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsVM",
                        "it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM",
                        "it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllSeriesVM",
                        "it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesVM",
                        "it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailVM",
                        "it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesVM",
                        "it.garsatix.radiodeejay.presentation.ui.player.big.sleep.SleepTimerVM",
                        "it.garsatix.radiodeejay.presentation.ui.talk.TalkVM"
                ),
                ComponentPair(appComponent, module)
        )
    }

    /**
     * Each property below is assigned once per call, so injecting the same activity again replaces
     * every value, and the constructed use cases are new objects each time.
     */
    override fun injectActivity(instance: MainActivity) {
        // Resolved for their side effects only; the results are not kept.
        appComponent.networkConfig.get()
        appComponent.userRepository()
        AppComponent.providesBuildConfigRepository()
        CryptographyInitializer(CryptographyProvider(3))
        // Inside run, the bare names are MainActivity's properties, while appComponent still
        // refers to this injector's field.
        instance.run {

            getAudioByIdUC = appComponent.providesSourceFactory()
            // This SearchByUrlUCImpl and the one inside HandleAppLinksUCImpl below are two
            // separate instances built from the same favoritesDao, serviceLookup and appConfig
            // providers.
            searchByUrlUC = SearchByUrlUCImpl(
                    appComponent.favoritesDao.get(),
                    GetAudioStateUCImpl(appComponent.serviceLookup.get(), appComponent.appConfig.get())
            )
            // The returned value is not stored; only the call itself takes effect.
            AppComponent.providesMediaSource(appComponent)
            getCurrentUserUC = appComponent.userRepository()
            // The login URL use case gets its own CryptographyInitializer, not the one built
            // earlier in this method, whose result was not kept.
            configManager = GenerateLogin4BackOfficeUrlUseCase(
                    appComponent.networkConfig.get(),
                    appComponent.userRepository(),
                    AppComponent.providesBuildConfigRepository(),
                    CryptographyInitializer(CryptographyProvider(3)),
                    appComponent.fileStorage.get()
            )
            deepLinkManager = GenerateLogout4BackOfficeUrlUseCase(
                    appComponent.fileStorage.get()
            )
            handleDJAppLinksUC = HandleAppLinksUCImpl(
                    SearchByUrlUCImpl(
                            appComponent.favoritesDao.get(),
                            GetAudioStateUCImpl(appComponent.serviceLookup.get(), appComponent.appConfig.get())
                    )
            )
            // The next four properties take the providers' results as they are, and each get()
            // runs again on every injection.
            auth = appComponent.contextProvider.get()
            hasConsentUC = appComponent.connectivityHelper.get()
            navTracker = AppComponent.providesRemoteLogger(appComponent)
            oneSignalManager = appComponent.cookieStore.get()
        }
    }

    /**
     * The fragment components are built from this same injector, so they share the component and
     * module held here.
     */
    override fun newComponentBuilder(): MainActivityInjector {
        return self
    }
}
