/*
 * Fills the dependency fields of each screen fragment, with one inject method per fragment type,
 * as the injector interfaces on MainComponentBase require. Every inject method reads only from the
 * held appComponent: its static create helpers, values from its provider fields via get(), or
 * use-case objects built fresh with new. A common pattern sets trackOpenSection from
 * createDeviceIdHelper, trackScreen from createRemoteLogger and trackShare from
 * createPermissionHelper. Some fragments instead take the screen tracker through setTracking.
 * Nothing is cached in this class, so calling an inject method again simply reassigns the fields
 * it sets.
 */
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
import usecase.GetProgramMonthlyCalendarUC;
import applinks.HandleAppLinksUCImpl;
import app.search.impl.SearchByUrlUCImpl;
import app.resume3.GetAudioStateUCImpl;
import tracking.TrackerRepositoryAccess;
import tracking.TrackerRepositoryRef;

public final class FragmentInjector extends MainComponentBase {
    public final MainActivityInjector fragmentComponent;
    public final AppComponent appComponent;

    public FragmentInjector(AppComponent appComponent, MainActivityInjector fragmentComponent) {
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
    }

    /**
     * Sets all three tracker fields on the resume see-all list. These are plain assignments, so
     * each field must be public and non-final on the fragment or this will not compile.
     */
    @Override
    public final void inject(SeeAllResumeFragment seeAllResumeFragment) {
        seeAllResumeFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllResumeFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        seeAllResumeFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * The favorites see-all list gets the same three assignments as the resume see-all list.
     */
    @Override
    public final void inject(SeeAllFavoritesFragment seeAllFavoritesFragment) {
        seeAllFavoritesFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllFavoritesFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        seeAllFavoritesFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * The radio screen gets no share tracker. Its screen tracker goes through setTracking, so
     * whatever that setter does runs at injection time instead of being a plain field write.
     */
    @Override
    public final void inject(RadioFragment radioFragment) {
        radioFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        radioFragment.setTracking(AppComponent.createRemoteLogger(this.appComponent));
    }

    /**
     * This episode list gets only the open-section and screen trackers, with no share tracker.
     */
    @Override
    public final void inject(SeriesDetailSeeAllEpisodesFragment seriesDetailSeeAllEpisodesFragment) {
        seriesDetailSeeAllEpisodesFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seriesDetailSeeAllEpisodesFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * The resume screen gets all three trackers, in the same shape as the two see-all lists above.
     */
    @Override
    public final void inject(ResumeFragment resumeFragment) {
        resumeFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        resumeFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        resumeFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * The mini player is the only fragment here that receives a single dependency: the
     * open-section tracker.
     */
    @Override
    public final void injectMiniPlayerFragment(MiniPlayerFragment miniPlayerFragment) {
        miniPlayerFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
    }

    /**
     * The talk screen receives the largest set here: two trackers, an app-link handler, a consent
     * check, a page tracker and remote config.
     */
    @Override
    public final void injectTalkFragment(TalkFragment talkFragment) {
        talkFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        talkFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        // A new HandleAppLinksUCImpl is built per injection, wrapping a new SearchByUrlUCImpl over
        // favoritesDao and a new audio-state use case.
        talkFragment.handleDJAppLinksUC = new HandleAppLinksUCImpl(new SearchByUrlUCImpl(this.appComponent.favoritesDao.get(), new GetAudioStateUCImpl(this.appComponent.serviceLookup.get(), this.appComponent.appConfig.get())));
        // The consent field takes whatever the connectivityHelper provider yields. The game screen
        // below is wired the same way.
        talkFragment.hasConsentUC = this.appComponent.connectivityHelper.get();
        // A new TrackerRepositoryAccess is built on each injection around the deviceIdProvider
        // value. It is handed in through setPageTracker, not written to a field.
        talkFragment.setPageTracker(new TrackerRepositoryAccess(this.appComponent.deviceIdProvider.get()));
        // remoteConfigUC comes from the fileStorage provider. That same source feeds the series,
        // series detail, episode detail, game, web radio and programs screens, and the profile's
        // tracker field.
        talkFragment.remoteConfigUC = this.appComponent.fileStorage.get();
    }

    /**
     * Program detail adds a monthly-calendar use case and the share tracker. Its screen tracker is
     * set through setTracking.
     */
    @Override
    public final void inject(ProgramDetailFragment programDetailFragment) {
        programDetailFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        programDetailFragment.setTracking(AppComponent.createRemoteLogger(this.appComponent));
        // A new GetProgramMonthlyCalendarUC is built on each injection over the speakerDao
        // provider's value, so separate fragments never share one instance.
        programDetailFragment.getProgramMonthlyCalendarUC = new GetProgramMonthlyCalendarUC(this.appComponent.speakerDao.get());
        programDetailFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * Series detail gets its screen tracker through setTracking, plus remote config from
     * fileStorage and the share tracker.
     */
    @Override
    public final void injectSeriesDetailFragment(SeriesDetailFragment seriesDetailFragment) {
        seriesDetailFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seriesDetailFragment.setTracking(AppComponent.createRemoteLogger(this.appComponent));
        seriesDetailFragment.remoteConfigUC = this.appComponent.fileStorage.get();
        seriesDetailFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * injectFragment is overloaded six times in this class. Java picks the overload from the
     * argument's static type, so the caller's declared fragment type decides which body runs.
     */
    @Override
    public final void injectFragment(SeeAllProgramsFragment seeAllProgramsFragment) {
        seeAllProgramsFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllProgramsFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * The series list gets the open-section and screen trackers plus remote config, but no share
     * tracker.
     */
    @Override
    public final void injectSeriesFragment(SeriesFragment seriesFragment) {
        seriesFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seriesFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        seriesFragment.remoteConfigUC = this.appComponent.fileStorage.get();
    }

    /**
     * The program-detail pills list gets only the two basic trackers.
     */
    @Override
    public final void injectFragment(ProgramDetailSeeAllEpisodesPillsFragment programDetailSeeAllEpisodesPillsFragment) {
        programDetailSeeAllEpisodesPillsFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        programDetailSeeAllEpisodesPillsFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * Episode detail is wired the same way as series detail: setTracking for the screen tracker,
     * remote config and the share tracker.
     */
    @Override
    public final void injectEpisodeDetailFragment(EpisodeDetailFragment episodeDetailFragment) {
        episodeDetailFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        episodeDetailFragment.setTracking(AppComponent.createRemoteLogger(this.appComponent));
        episodeDetailFragment.remoteConfigUC = this.appComponent.fileStorage.get();
        episodeDetailFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * The favorites screen gets all three trackers as direct field writes.
     */
    @Override
    public final void injectFavoritesFragment(FavoritesFragment favoritesFragment) {
        favoritesFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        favoritesFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        favoritesFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * Settings gets only the open-section and screen trackers.
     */
    @Override
    public final void injectSettingsFragment(SettingsFragment settingsFragment) {
        settingsFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        settingsFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * This download see-all screen gets all three trackers, through the injectFragment overload.
     */
    @Override
    public final void injectFragment(DalriRiaFragment dalriRiaFragment) {
        dalriRiaFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        dalriRiaFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        dalriRiaFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * The genre-filtered podcast list gets all three trackers.
     */
    @Override
    public final void injectPodcastByGenreFragment(PodcastByGenreFragment podcastByGenreFragment) {
        podcastByGenreFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        podcastByGenreFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        podcastByGenreFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * The game screen is wired field for field like the talk screen, so any change to that wiring
     * has to be made in both places.
     */
    @Override
    public final void injectGameFragment(GameFragment gameFragment) {
        gameFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        gameFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        // Builds its own app-link handler chain on each call, as the talk screen does; the two
        // screens never share an instance.
        gameFragment.handleDJAppLinksUC = new HandleAppLinksUCImpl(new SearchByUrlUCImpl(this.appComponent.favoritesDao.get(), new GetAudioStateUCImpl(this.appComponent.serviceLookup.get(), this.appComponent.appConfig.get())));
        gameFragment.hasConsentUC = this.appComponent.connectivityHelper.get();
        gameFragment.setPageTracker(new TrackerRepositoryAccess(this.appComponent.deviceIdProvider.get()));
        gameFragment.remoteConfigUC = this.appComponent.fileStorage.get();
    }

    /**
     * The podcast hub gets only the open-section tracker and a screen tracker set through
     * setTracking.
     */
    @Override
    public final void injectPodcastFragment(PodcastFragment podcastFragment) {
        podcastFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        podcastFragment.setTracking(AppComponent.createRemoteLogger(this.appComponent));
    }

    /**
     * Web radios gets the two basic trackers and remote config, with no share tracker.
     */
    @Override
    public final void injectWebRadiosFragment(WebRadiosFragment webRadiosFragment) {
        webRadiosFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        webRadiosFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        webRadiosFragment.remoteConfigUC = this.appComponent.fileStorage.get();
    }

    /**
     * The program pills see-all list gets all three trackers.
     */
    @Override
    public final void injectFragment(SeeAllProgramPillsFragment seeAllProgramPillsFragment) {
        seeAllProgramPillsFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllProgramPillsFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        seeAllProgramPillsFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * The notifications screen gets only the open-section and screen trackers.
     */
    @Override
    public final void injectNotificationsFragment(NotificationsFragment notificationsFragment) {
        notificationsFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        notificationsFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * The downloads screen gets only the open-section and screen trackers.
     */
    @Override
    public final void injectDownloadFragment(DownloadFragment downloadFragment) {
        downloadFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        downloadFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * The search see-all list gets all three trackers.
     */
    @Override
    public final void inject(SeeAllSearchFragment seeAllSearchFragment) {
        seeAllSearchFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllSearchFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        seeAllSearchFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * The program episodes see-all list gets all three trackers.
     */
    @Override
    public final void injectFragment(SeeAllProgramEpisodesFragment seeAllProgramEpisodesFragment) {
        seeAllProgramEpisodesFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllProgramEpisodesFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        seeAllProgramEpisodesFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * Search gets all three trackers plus one extra helper, which is handed in through a setter
     * rather than a field.
     */
    @Override
    public final void inject(SearchFragment searchFragment) {
        searchFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        searchFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        searchFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
        // The talk and game screens get a TrackerRepositoryAccess, but search gets a
        // TrackerRepositoryRef over the same deviceIdProvider value.
        searchFragment.setFragmentHelper(new TrackerRepositoryRef(this.appComponent.deviceIdProvider.get()));
    }

    /**
     * The genres screen gets only the open-section and screen trackers.
     */
    @Override
    public final void injectGenresFragment(GenresFragment genresFragment) {
        genresFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        genresFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * The privacy policy web view gets only the two basic trackers.
     */
    @Override
    public final void injectPrivacyPolicy(PrivacyPolicyWebViewFragment privacyPolicyWebViewFragment) {
        privacyPolicyWebViewFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        privacyPolicyWebViewFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * The programs list gets the two basic trackers plus remote config from fileStorage.
     */
    @Override
    public final void inject(ProgramsFragment programsFragment) {
        programsFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        programsFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        programsFragment.remoteConfigUC = this.appComponent.fileStorage.get();
    }

    /**
     * The series see-all list gets only the open-section and screen trackers.
     */
    @Override
    public final void injectSeeAllSeriesFragment(SeeAllSeriesFragment seeAllSeriesFragment) {
        seeAllSeriesFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllSeriesFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * Profile is the only caller of createProfileHelper here. It also receives the fileStorage
     * value under the field name tracker, not remoteConfigUC.
     */
    @Override
    public final void injectProfile(ProfileFragment profileFragment) {
        profileFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        profileFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        profileFragment.tracker = this.appComponent.fileStorage.get();
        profileFragment.appService = AppComponent.createProfileHelper(this.appComponent);
    }

    /**
     * The reload-all-programs screen gets the two basic trackers.
     */
    @Override
    public final void injectReloadAllProgramsFragment(ReloadAllProgramsFragment reloadAllProgramsFragment) {
        reloadAllProgramsFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        reloadAllProgramsFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * The episodes see-all list gets all three trackers.
     */
    @Override
    public final void injectSeeAllEpisodesFragment(SeeAllEpisodesFragment seeAllEpisodesFragment) {
        seeAllEpisodesFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        seeAllEpisodesFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
        seeAllEpisodesFragment.trackShare = AppComponent.createPermissionHelper(this.appComponent);
    }

    /**
     * The account screen gets only the open-section and screen trackers.
     */
    @Override
    public final void injectFragment(AccountFragment accountFragment) {
        accountFragment.trackOpenSection = AppComponent.createDeviceIdHelper(this.appComponent);
        accountFragment.trackScreen = AppComponent.createRemoteLogger(this.appComponent);
    }

    /**
     * This is the only method that uses fragmentComponent. View-model factory dependencies are
     * forwarded from the injector passed in as fragmentComponent, not built here.
     */
    @Override
    public final ViewModelFactoryProvider.FactoryDependencies getDependencies() {
        return this.fragmentComponent.getDependencies();
    }
}
