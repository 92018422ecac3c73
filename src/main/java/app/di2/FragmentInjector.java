package app.di2;

import it.garsatix.radiodeejay.presentation.ui.account.AccountFragment;
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadFragment;
import it.garsatix.radiodeejay.presentation.ui.account.download.detail.ProgramDetailSeeAllEpisodesPillsFragment;
import it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesFragment;
import it.garsatix.radiodeejay.presentation.ui.account.download.see_all.DalriRiaFragment;
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesFragment;
import it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all.SeeAllFavoritesFragment;
import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationsFragment;
import it.garsatix.radiodeejay.presentation.ui.account.profile.PrivacyPolicyWebViewFragment;
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileFragment;
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeFragment;
import it.garsatix.radiodeejay.presentation.ui.account.resume.see_all.SeeAllResumeFragment;
import it.garsatix.radiodeejay.presentation.ui.account.settings.SettingsFragment;
import it.garsatix.radiodeejay.presentation.ui.game.GameFragment;
import it.garsatix.radiodeejay.presentation.ui.player.mini.MiniPlayerFragment;
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastFragment;
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.GenresFragment;
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreFragment;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesFragment;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailFragment;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailFragment;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesFragment;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllSeriesFragment;
import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment;
import it.garsatix.radiodeejay.presentation.ui.radio.program.ProgramsFragment;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailFragment;
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesFragment;
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsFragment;
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsFragment;
import it.garsatix.radiodeejay.presentation.ui.radio.webradio.WebRadiosFragment;
import it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsFragment;
import it.garsatix.radiodeejay.presentation.ui.search.SearchFragment;
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchFragment;
import it.garsatix.radiodeejay.presentation.ui.talk.TalkFragment;

import app.viewmodel.ViewModelFactoryProvider;
import app.speaker.SpeakerSourceImpl;
import applinks.HandleAppLinksUCImpl;
import app.search.impl.SearchByUrlUCImpl;
import tracking.TrackerRepositoryAccess;
import tracking.TrackerRepositoryRef;

/**
 * Fills fragment fields from appComponent; only getDependencies comes from fragmentComponent. Each
 * inject method sets just the fields it lists, and calling it again overwrites them.
 */
public final class FragmentInjector extends MainComponentBase {
    public final MainActivityInjector fragmentComponent;
    public final AppComponent appComponent;

    /**
     * No null checks; a null appComponent fails only at the first inject call.
     */
    public FragmentInjector(AppComponent appComponent, MainActivityInjector fragmentComponent) {
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public final void inject(SeeAllResumeFragment seeAllResumeFragment) {
        seeAllResumeFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllResumeFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        seeAllResumeFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void inject(SeeAllFavoritesFragment seeAllFavoritesFragment) {
        seeAllFavoritesFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllFavoritesFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        seeAllFavoritesFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void inject(RadioFragment radioFragment) {
        radioFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        radioFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void inject(SeriesDetailSeeAllEpisodesFragment seriesDetailSeeAllEpisodesFragment) {
        seriesDetailSeeAllEpisodesFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seriesDetailSeeAllEpisodesFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void inject(ResumeFragment resumeFragment) {
        resumeFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        resumeFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        resumeFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectMiniPlayerFragment(MiniPlayerFragment miniPlayerFragment) {
        miniPlayerFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
    }

    @Override
    public final void injectTalkFragment(TalkFragment talkFragment) {
        talkFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        talkFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        // A new HandleAppLinksUCImpl is built per injection, wrapping a new SearchByUrlUCImpl over
        // favoritesDao and seasonRepository.
        talkFragment.handleAppLinks = new HandleAppLinksUCImpl(new SearchByUrlUCImpl(this.appComponent.favoritesDao.get(), this.appComponent.seasonRepository.get()));
        talkFragment.connectivityHelper = this.appComponent.connectivityHelper.get();
        // A new TrackerRepositoryAccess is built per injection; SearchFragment gets
        // TrackerRepositoryRef instead.
        talkFragment.trackerRepository = new TrackerRepositoryAccess(this.appComponent.deviceIdProvider.get());
        // remoteConfigUseCase is fed from fileStorage here and in every other fragment that has
        // this field.
        talkFragment.remoteConfigUseCase = this.appComponent.fileStorage.get();
    }

    @Override
    public final void injectProgramDetailFragment(ProgramDetailFragment programDetailFragment) {
        programDetailFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        programDetailFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        programDetailFragment.speakerRepository = new SpeakerSourceImpl(this.appComponent.speakerDao.get());
        programDetailFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectSeriesDetailFragment(SeriesDetailFragment seriesDetailFragment) {
        seriesDetailFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seriesDetailFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        seriesDetailFragment.remoteConfigUseCase = this.appComponent.fileStorage.get();
        seriesDetailFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectSeeAllProgramsFragment(SeeAllProgramsFragment seeAllProgramsFragment) {
        seeAllProgramsFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllProgramsFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectSeriesFragment(SeriesFragment seriesFragment) {
        seriesFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seriesFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        seriesFragment.remoteConfigUseCase = this.appComponent.fileStorage.get();
    }

    @Override
    public final void injectProgramDetailSeeAllEpisodesPillsFragment(ProgramDetailSeeAllEpisodesPillsFragment programDetailSeeAllEpisodesPillsFragment) {
        programDetailSeeAllEpisodesPillsFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        programDetailSeeAllEpisodesPillsFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectEpisodeDetailFragment(EpisodeDetailFragment episodeDetailFragment) {
        episodeDetailFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        episodeDetailFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        episodeDetailFragment.remoteConfigUseCase = this.appComponent.fileStorage.get();
        episodeDetailFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectFavoritesFragment(FavoritesFragment favoritesFragment) {
        favoritesFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        favoritesFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        favoritesFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectSettingsFragment(SettingsFragment settingsFragment) {
        settingsFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        settingsFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectDalriRiaFragment(DalriRiaFragment dalriRiaFragment) {
        dalriRiaFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        dalriRiaFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        dalriRiaFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectPodcastByGenreFragment(PodcastByGenreFragment podcastByGenreFragment) {
        podcastByGenreFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        podcastByGenreFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        podcastByGenreFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectGameFragment(GameFragment gameFragment) {
        gameFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        gameFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        gameFragment.handleAppLinks = new HandleAppLinksUCImpl(new SearchByUrlUCImpl(this.appComponent.favoritesDao.get(), this.appComponent.seasonRepository.get()));
        gameFragment.connectivityHelper = this.appComponent.connectivityHelper.get();
        gameFragment.trackerRepository = new TrackerRepositoryAccess(this.appComponent.deviceIdProvider.get());
        gameFragment.remoteConfigUC = this.appComponent.fileStorage.get();
    }

    @Override
    public final void injectPodcastFragment(PodcastFragment podcastFragment) {
        podcastFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        podcastFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectWebRadiosFragment(WebRadiosFragment webRadiosFragment) {
        webRadiosFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        webRadiosFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        webRadiosFragment.remoteConfigUseCase = this.appComponent.fileStorage.get();
    }

    @Override
    public final void injectSeeAllProgramPillsFragment(SeeAllProgramPillsFragment seeAllProgramPillsFragment) {
        seeAllProgramPillsFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllProgramPillsFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        seeAllProgramPillsFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectNotificationsFragment(NotificationsFragment notificationsFragment) {
        notificationsFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        notificationsFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectDownloadFragment(DownloadFragment downloadFragment) {
        downloadFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        downloadFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectSeeAllSearchFragment(SeeAllSearchFragment seeAllSearchFragment) {
        seeAllSearchFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllSearchFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        seeAllSearchFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectSeeAllProgramEpisodesFragment(SeeAllProgramEpisodesFragment seeAllProgramEpisodesFragment) {
        seeAllProgramEpisodesFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllProgramEpisodesFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        seeAllProgramEpisodesFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void inject(SearchFragment searchFragment) {
        searchFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        searchFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        searchFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
        searchFragment.fragmentHelper = new TrackerRepositoryRef(this.appComponent.deviceIdProvider.get());
    }

    @Override
    public final void injectGenresFragment(GenresFragment genresFragment) {
        genresFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        genresFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectPrivacyPolicy(PrivacyPolicyWebViewFragment privacyPolicyWebViewFragment) {
        privacyPolicyWebViewFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        privacyPolicyWebViewFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectProgramsFragment(ProgramsFragment programsFragment) {
        programsFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        programsFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        programsFragment.remoteConfigUseCase = this.appComponent.fileStorage.get();
    }

    @Override
    public final void injectSeeAllSeriesFragment(SeeAllSeriesFragment seeAllSeriesFragment) {
        seeAllSeriesFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllSeriesFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectProfileFragment(ProfileFragment profileFragment) {
        profileFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        profileFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        profileFragment.remoteConfigUseCase = this.appComponent.fileStorage.get();
        profileFragment.profileHelper = AppComponent.createProfileHelper(this.appComponent);
    }

    @Override
    public final void injectReloadAllProgramsFragment(ReloadAllProgramsFragment reloadAllProgramsFragment) {
        reloadAllProgramsFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        reloadAllProgramsFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final void injectSeeAllEpisodesFragment(SeeAllEpisodesFragment seeAllEpisodesFragment) {
        seeAllEpisodesFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllEpisodesFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
        seeAllEpisodesFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    @Override
    public final void injectFragment(AccountFragment accountFragment) {
        accountFragment.deviceIdHelper = AppComponent.createDeviceIdHelper(this.appComponent);
        accountFragment.remoteLogger = AppComponent.createRemoteLogger(this.appComponent);
    }

    @Override
    public final ViewModelFactoryProvider.FactoryDependencies getDependencies() {
        return this.fragmentComponent.getDependencies();
    }
}
