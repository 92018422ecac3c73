/*
 * Builds the app's view models on demand. The constructor creates one ViewModelSupplier per view
 * model class, each holding a fixed index, and getComponent publishes those suppliers in an
 * immutable map keyed by fully qualified class name. A caller picks a supplier and calls get(),
 * which switches on the index and constructs a new view model from dependencies read out of the
 * AppComponent. For most classes it then assigns a common set of base-class fields. Every supplier
 * made here holds this factory, so all of them share its AppComponent and its single
 * SavedStateHandle. The field's index, the switch case and the map key must all name the same
 * class, because the generic cast in get() is unchecked.
 */
package app.di2;

import com.google.common.collect.ImmutableMap;
import androidx.lifecycle.SavedStateHandle;

import app.download3.GetDownloadStateForMediaUC;
import app.download3.ToggleSeriesDownloadUC;
import app.favorites.DeleteAllFavoritesUC;
import app.resume3.GetLastAudioBySectionUCImpl;
import app.resume3.OnDemandResumeUseCase;
import app.resume3.GetAudioContainersStateUCImpl;
import app.series.fetch.GetSeriesSeasonByIdUC;
import app.series.fetch.PopulateSeriesWithSeasonsUseCase;
import base.viewmodel.BaseViewModel;
import app.brand.FetchSingleBrandUC;
import brands.SingleBrandUseCase;
import app.setup.impl.SetupDependencies;
import home.HomeByBrandUseCase;
import usecase.GetNotificationsUseCase;
import usecase.MarkNotificationsUseCase;
import app.schedule.GetScheduledProgramUseCase;
import scheduling.AgendaUseCase;
import scheduling.FetchAndSaveScheduleToDbUseCase;
import scheduling.GetScheduleExpirationDateUseCase;
import songs.SongsRepository;
import tracking.TrackerRepositoryBinder;
import tracking.TrackerRepositoryProvider;
import tracking.TrackingForwarder;

import it.garsatix.radiodeejay.presentation.ui.MainVM;
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadVM;
import it.garsatix.radiodeejay.presentation.ui.account.download.detail.ProgramDetailSeeAllEpisodesPillsVM;
import it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesVM;
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesVM;
import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationVM;
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileVM;
import it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeVM;
import it.garsatix.radiodeejay.presentation.ui.first.FirstVM;
import it.garsatix.radiodeejay.presentation.ui.game.GameVM;
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM;
import download.handler.DownloadUtilDelegate;
import it.garsatix.radiodeejay.presentation.ui.player.big.sleep.SleepTimerVM;
import it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsOnAirVM;
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastVM;
import it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreVM;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesVM;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailVM;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailVM;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesVM;
import it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllSeriesVM;
import it.garsatix.radiodeejay.presentation.ui.radio.RadioVM;
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailVM;
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesVM;
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsVM;
import it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsVM;
import it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsVM;
import it.garsatix.radiodeejay.presentation.ui.search.SearchVM;
import it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM;
import it.garsatix.radiodeejay.presentation.ui.talk.TalkVM;

/**
 * View-model component: exposes one provider per view model, keyed by the view model's class name.
 */
public final class ViewModelFactory extends FragmentComponentBase {

  /**
   * The AppComponent handed to every supplier. get() reads it both directly and through
   * factory.component, and the constructor makes these the same object.
   */
  public final AppComponent component;
  /**
   * One handle for the whole factory. Each of the ten view models whose constructor takes a
   * SavedStateHandle receives this same instance from its supplier, always as the first
   * constructor argument.
   */
  public final SavedStateHandle savedStateHandle;
  /**
   * Twenty-nine suppliers, one per view model, each fixed at construction with the index of its
   * case in ViewModelSupplier.get(). The fields, the indices 0 to 28 and the map entries all
   * follow the alphabetical order of the simple class names.
   */
  public final ViewModelSupplier<DownloadVM> downloadVM;
  public final ViewModelSupplier<EpisodeDetailVM> episodeDetailVM;
  public final ViewModelSupplier<FavoritesVM> favoritesVM;
  public final ViewModelSupplier<FirstVM> firstVM;
  public final ViewModelSupplier<GameVM> gameVM;
  public final ViewModelSupplier<MainVM> mainVM;
  public final ViewModelSupplier<NotificationVM> notificationVM;
  public final ViewModelSupplier<PlayerVM> playerVM;
  public final ViewModelSupplier<PlaylistSongsOnAirVM> playlistSongsOnAirVM;
  public final ViewModelSupplier<PodcastByGenreVM> podcastByGenreVM;
  public final ViewModelSupplier<PodcastVM> podcastVM;
  public final ViewModelSupplier<ProfileVM> profileVM;
  public final ViewModelSupplier<ProgramDetailSeeAllEpisodesPillsVM> programDetailSeeAllEpisodesPillsVM;
  public final ViewModelSupplier<ProgramDetailVM> programDetailVM;
  public final ViewModelSupplier<RadioVM> radioVM;
  public final ViewModelSupplier<ReloadAllProgramsVM> reloadAllProgramsVM;
  public final ViewModelSupplier<ResumeVM> resumeVM;
  public final ViewModelSupplier<SearchVM> searchVM;
  public final ViewModelSupplier<SeeAllEpisodesVM> seeAllEpisodesVM;
  public final ViewModelSupplier<SeeAllProgramEpisodesVM> seeAllProgramEpisodesVM;
  public final ViewModelSupplier<SeeAllProgramPillsVM> seeAllProgramPillsVM;
  public final ViewModelSupplier<SeeAllProgramsVM> seeAllProgramsVM;
  public final ViewModelSupplier<SeeAllSearchVM> seeAllSearchVM;
  public final ViewModelSupplier<SeeAllSeriesVM> seeAllSeriesVM;
  public final ViewModelSupplier<SeriesDetailSeeAllEpisodesVM> seriesDetailSeeAllEpisodesVM;
  public final ViewModelSupplier<SeriesDetailVM> seriesDetailVM;
  public final ViewModelSupplier<SeriesVM> seriesVM;
  public final ViewModelSupplier<SleepTimerVM> sleepTimerVM;
  public final ViewModelSupplier<TalkVM> talkVM;

  /**
   * Only component and savedStateHandle are kept. Every supplier is created eagerly but builds
   * nothing until its get() is called.
   */
  public ViewModelFactory(AppComponent component, ActivityComponent activityComponent,
      SavedStateHandle savedStateHandle) {
    this.component = component;
    this.savedStateHandle = savedStateHandle;
    // Passing this lets the supplier reach savedStateHandle and component later. savedStateHandle
    // is assigned just above, before this escapes. The last argument picks the switch case, so
    // DownloadVM must get 0 to land in the branch that constructs a DownloadVM.
    downloadVM = new ViewModelSupplier<DownloadVM>(component, this, 0);
    episodeDetailVM = new ViewModelSupplier<EpisodeDetailVM>(component, this, 1);
    favoritesVM = new ViewModelSupplier<FavoritesVM>(component, this, 2);
    firstVM = new ViewModelSupplier<FirstVM>(component, this, 3);
    gameVM = new ViewModelSupplier<GameVM>(component, this, 4);
    mainVM = new ViewModelSupplier<MainVM>(component, this, 5);
    notificationVM = new ViewModelSupplier<NotificationVM>(component, this, 6);
    playerVM = new ViewModelSupplier<PlayerVM>(component, this, 7);
    playlistSongsOnAirVM = new ViewModelSupplier<PlaylistSongsOnAirVM>(component, this, 8);
    podcastByGenreVM = new ViewModelSupplier<PodcastByGenreVM>(component, this, 9);
    podcastVM = new ViewModelSupplier<PodcastVM>(component, this, 10);
    profileVM = new ViewModelSupplier<ProfileVM>(component, this, 11);
    programDetailSeeAllEpisodesPillsVM = new ViewModelSupplier<ProgramDetailSeeAllEpisodesPillsVM>(component, this, 12);
    programDetailVM = new ViewModelSupplier<ProgramDetailVM>(component, this, 13);
    radioVM = new ViewModelSupplier<RadioVM>(component, this, 14);
    reloadAllProgramsVM = new ViewModelSupplier<ReloadAllProgramsVM>(component, this, 15);
    resumeVM = new ViewModelSupplier<ResumeVM>(component, this, 16);
    searchVM = new ViewModelSupplier<SearchVM>(component, this, 17);
    seeAllEpisodesVM = new ViewModelSupplier<SeeAllEpisodesVM>(component, this, 18);
    seeAllProgramEpisodesVM = new ViewModelSupplier<SeeAllProgramEpisodesVM>(component, this, 19);
    seeAllProgramPillsVM = new ViewModelSupplier<SeeAllProgramPillsVM>(component, this, 20);
    seeAllProgramsVM = new ViewModelSupplier<SeeAllProgramsVM>(component, this, 21);
    seeAllSearchVM = new ViewModelSupplier<SeeAllSearchVM>(component, this, 22);
    seeAllSeriesVM = new ViewModelSupplier<SeeAllSeriesVM>(component, this, 23);
    seriesDetailSeeAllEpisodesVM = new ViewModelSupplier<SeriesDetailSeeAllEpisodesVM>(component, this, 24);
    seriesDetailVM = new ViewModelSupplier<SeriesDetailVM>(component, this, 25);
    seriesVM = new ViewModelSupplier<SeriesVM>(component, this, 26);
    sleepTimerVM = new ViewModelSupplier<SleepTimerVM>(component, this, 27);
    // 28 is the highest index; any larger value would fall to the default branch of get() and
    // throw.
    talkVM = new ViewModelSupplier<TalkVM>(component, this, 28);
  }

  /**
   * The builder and the returned map are raw types, so each put is an unchecked call; the
   * suppression covers only that warning.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final ImmutableMap getComponent() {
    // 29 equals the number of put calls below. It only presizes the builder, so a count that
    // drifts from the entries still works but may cost a resize.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(29);
    // Keys are plain strings equal to each class's fully qualified name, and nothing ties them to
    // the supplier's type argument. A key that differs from the class name still compiles, so only
    // careful matching keeps lookups by class name working.
    builder.put("it.garsatix.radiodeejay.presentation.ui.account.download.DownloadVM", downloadVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailVM", episodeDetailVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesVM", favoritesVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.first.FirstVM", firstVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.game.GameVM", gameVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.MainVM", mainVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationVM", notificationVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.player.PlayerVM", playerVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsOnAirVM", playlistSongsOnAirVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreVM", podcastByGenreVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.podcast.PodcastVM", podcastVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileVM", profileVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.account.download.detail.ProgramDetailSeeAllEpisodesPillsVM", programDetailSeeAllEpisodesPillsVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailVM", programDetailVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.radio.RadioVM", radioVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsVM", reloadAllProgramsVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeVM", resumeVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.search.SearchVM", searchVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesVM", seeAllEpisodesVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesVM", seeAllProgramEpisodesVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsVM", seeAllProgramPillsVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsVM", seeAllProgramsVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM", seeAllSearchVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllSeriesVM", seeAllSeriesVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesVM", seriesDetailSeeAllEpisodesVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailVM", seriesDetailVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesVM", seriesVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.player.big.sleep.SleepTimerVM", sleepTimerVM);
    builder.put("it.garsatix.radiodeejay.presentation.ui.talk.TalkVM", talkVM);
    // Guava's build() throws IllegalArgumentException on a duplicate key rather than keeping one
    // entry, so all twenty-nine key strings must stay distinct.
    return builder.build();
  }

  /**
   * Creates the view model selected by {@code index} and injects the members of its base class.
   */
  public static final class ViewModelSupplier<T> implements javax.inject.Provider<T> {
    /**
     * Source of the view model constructors' dependencies. For suppliers made by ViewModelFactory,
     * it is the same object as factory.component.
     */
    public final AppComponent component;

    /**
     * Gives get() the factory's savedStateHandle, plus factory.component for the base-field
     * assignments.
     */
    public final ViewModelFactory factory;

    /**
     * Selects the switch case in get(); it is final, so a supplier always builds the same class.
     */
    public final int index;

    /**
     * There is no range check: an index outside 0 to 28 is accepted here and fails only when get()
     * runs.
     */
    public ViewModelSupplier(AppComponent component, ViewModelFactory factory, int index) {
      this.component = component;
      this.factory = factory;
      this.index = index;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Most cases pass constructor arguments and then assign five base-class fields from
      // factory.component. Cases 5, 8 and 27 return straight from the constructor. Cases 4 and 28
      // use a no-argument constructor and assign four more fields.
      switch (index) {
        case 0: { // it.garsatix.radiodeejay.presentation.ui.account.download.DownloadVM
        // DownloadVM takes a content loader and the playbackCache. The variable is typed
        // BaseViewModel because only base-class fields are assigned afterwards.
        BaseViewModel vm = new DownloadVM(AppComponent.createContentLoader(component), component.playbackCache.get());
        // For suppliers built by ViewModelFactory, factory.component is the same object as
        // component, so the constructor arguments and the base fields come from one AppComponent.
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        // preparePremiumObserver is called on injector before premiumObserver is read. Every
        // injecting case keeps this order, and prepareNetworkMonitor likewise precedes
        // createNetworkMonitor.
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        // createNetworkMonitor is also called on component as a constructor argument in cases 3
        // and 5. FirstVM therefore receives results from two separate calls, one in its
        // constructor and one here.
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        // reportNonFatalErrorUC comes from the static createScreenTracker, which takes the
        // component as an argument, while getCurrentUserUC on the next line comes from an instance
        // method.
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        // The cast to T is unchecked and erased, so a supplier whose index names a class other
        // than its type argument passes here. It fails later with ClassCastException where the
        // caller uses the result as T. For example, downloadVM built with index 1 would hand back
        // an EpisodeDetailVM.
        return (T) vm;
        }

        case 1: { // it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.EpisodeDetailVM
        // EpisodeDetailVM is the first case to take factory.savedStateHandle. Its other ten
        // arguments mix provider reads such as audioRepository with factory calls such as
        // createTrackDownloader, in constructor order.
        BaseViewModel vm = new EpisodeDetailVM(factory.savedStateHandle, component.audioRepository.get(), component.seriesRepositoryImplProvider.get(), component.createTrackDownloader(), AppComponent.createTrackRepository(component), component.contextProvider.get(), AppComponent.createNotificationHelper(component), component.imageProvider.get(), AppComponent.createInitializer(component), component.createDownloadRepository(), component.searchRepo.get());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 2: { // it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesVM
        // DeleteAllFavoritesUC is created with new inside the argument list, so every FavoritesVM
        // gets its own instance over fresh appConfig and geolocationRepository reads.
        BaseViewModel vm = new FavoritesVM(AppComponent.createPlayerRepository(component), new DeleteAllFavoritesUC(component.appConfig.get(), component.geolocationRepository.get()), component.bannerRepository.get());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 3: { // it.garsatix.radiodeejay.presentation.ui.first.FirstVM
        // The application object from appModule is cast to BaseApplication. If it is some other
        // type, the cast throws ClassCastException here and no FirstVM is created.
        BaseViewModel vm = new FirstVM(component.createNetworkMonitor(), component.fileStorage.get(), new FetchSingleBrandUC(component.webRadioRepository.get()), component.appSettings.get(), (BaseApplication) component.appModule.application);
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 4: { // it.garsatix.radiodeejay.presentation.ui.game.GameVM
        // The variable is typed GameVM rather than BaseViewModel so that getAudioByIdUC,
        // getWebRadioByBroadcasterAndIdUC, getSingleBrandUC and contextProvider can be assigned
        // after the common five.
        // TalkVM in case 28 is built the same way and receives the same nine assignments.
        GameVM vm = new GameVM();
        // Nothing reaches GameVM through its constructor. Every dependency arrives by the nine
        // assignments below, and the object is returned only after all of them have run.
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        // The four extra fields come from injector in the same order and from the same sources as
        // in case 28, so GameVM and TalkVM are wired identically.
        vm.getAudioByIdUC = injector.createSourceFactory();
        vm.getWebRadioByBroadcasterAndIdUC = injector.localeSource.get();
        // A new SingleBrandUseCase is built for each GameVM over its own webRadioRepository read.
        vm.getSingleBrandUC = new SingleBrandUseCase(injector.webRadioRepository.get());
        vm.contextProvider = injector.contextProvider.get();
        return (T) vm;
        }

        case 5: // it.garsatix.radiodeejay.presentation.ui.MainVM
        // MainVM receives all six dependencies through its constructor and is returned directly.
        // No base-field assignment or prepare call runs for it, and a new TrackingForwarder over
        // deviceIdProvider is made per MainVM.
        return (T) new MainVM(component.remoteSearch.get(), component.connectivityHelper.get(), component.bannerRepository.get(), component.createNetworkMonitor(), component.createUserRepository(), new TrackingForwarder(component.deviceIdProvider.get()));

        case 6: { // it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationVM
        // Two use cases are built per NotificationVM, each over its own deviceSettings read, with
        // appSettings between them in constructor order.
        BaseViewModel vm = new NotificationVM(new GetNotificationsUseCase(component.deviceSettings.get()), component.appSettings.get(), new MarkNotificationsUseCase(component.deviceSettings.get()));
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 7: { // it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
        var scheduleDataSource = new AgendaUseCase(component.genreRepository.get());
        var nowPlayingRepository = component.nowPlayingRepository.get();
        var localPlaylistSource = component.localPlaylistSource.get();
        var offlineDao = component.offlineDao.get();
        var sourceFactory = component.createSourceFactory();
        var localeSource = component.localeSource.get();
        var brandLoader = new SingleBrandUseCase(component.webRadioRepository.get());
        // The use case's dependencies are resolved in reverse order of its parameters.
        var serviceLookup = component.serviceLookup.get();
        var appConfig = component.appConfig.get();
        var lastAudioSourceFactory = component.createSourceFactory();
        var webRadioRepository = component.webRadioRepository.get();
        var lastAudioLocaleSource = component.localeSource.get();
        // getLastAudioBySection goes to PlayerVM as its seventh argument. Its five inputs are the
        // locals read just above, passed as locale source, appConfig, webRadioRepository, source
        // factory and serviceLookup.
        GetLastAudioBySectionUCImpl getLastAudioBySection = new GetLastAudioBySectionUCImpl(lastAudioLocaleSource, appConfig, webRadioRepository, lastAudioSourceFactory, serviceLookup);
        // OnDemandResumeUseCase reads its own serviceLookup, appConfig and source factory from
        // component within the argument list. DownloadUtilDelegate is created with new for each
        // PlayerVM.
        BaseViewModel vm = new PlayerVM(component.remoteSearch.get(), component.dvrHelper.get(), component.networkConnectivity.get(), component.createGetAudioByIdUC(), component.homeRepository.get(), component.createSearchAudiosBySeriesIdUseCase(), getLastAudioBySection, component.createBrandFetcher(), component.createBrandContentFetcher(), component.brandRepository.get(), new OnDemandResumeUseCase(component.serviceLookup.get(), component.appConfig.get(), component.createSourceFactory()), component.createGetSingleOnAirRadioUseCase(), component.createTrackerRepositoryStore(), component.createGetDownloadStateForMediaUC(), new DownloadUtilDelegate());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 8: // it.garsatix.radiodeejay.presentation.ui.player.big.song.PlaylistSongsOnAirVM
        // PlaylistSongsOnAirVM, like MainVM and SleepTimerVM, skips the base-field assignments and
        // gets only offlineRepository and a brand song source.
        return (T) new PlaylistSongsOnAirVM(component.offlineRepository.get(), component.createBrandSongSource());

        case 9: { // it.garsatix.radiodeejay.presentation.ui.podcast.genres.PodcastByGenreVM
        // PodcastByGenreVM pairs the shared savedStateHandle with the genre repository and a
        // playback manager made by the static createPlaybackManager.
        BaseViewModel vm = new PodcastByGenreVM(factory.savedStateHandle, component.podcastGenreRepository.get(), AppComponent.createPlaybackManager(component));
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 10: { // it.garsatix.radiodeejay.presentation.ui.podcast.PodcastVM
        // GetAudioContainersStateUCImpl and HomeByBrandUseCase are created with new inside the
        // argument list, so each PodcastVM owns separate instances. createMediaSourceFactory and
        // createSourceFactory are distinct calls, and both results are passed.
        BaseViewModel vm = new PodcastVM(component.seriesRepository.get(), component.podcastRepository.get(), new GetAudioContainersStateUCImpl(component.serviceLookup.get(), component.appConfig.get()), component.listeningStateRepository.get(), component.createMediaSourceFactory(), component.createSourceFactory(), AppComponent.createPlayerRepository(component), new HomeByBrandUseCase(component.configRepository.get()), component.createPlaylistSource());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 11: { // it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileVM
        // TrackerRepositoryProvider and TrackerRepositoryBinder are each built over a separate
        // deviceIdProvider read. createAccountHelper is a static method that takes component.
        BaseViewModel vm = new ProfileVM(component.contextProvider.get(), component.accountRepository.get(), component.connectivityHelper.get(), component.appSettings.get(), component.bannerRepository.get(), new TrackerRepositoryProvider(component.deviceIdProvider.get()), new TrackerRepositoryBinder(component.deviceIdProvider.get()), AppComponent.createAccountHelper(component));
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 12: { // it.garsatix.radiodeejay.presentation.ui.account.download.detail.ProgramDetailSeeAllEpisodesPillsVM
        // Same argument list as case 24, differing only in the class built: saved state, content
        // loader, initializer and download repository, in that order.
        BaseViewModel vm = new ProgramDetailSeeAllEpisodesPillsVM(factory.savedStateHandle, AppComponent.createContentLoader(component), AppComponent.createInitializer(component), component.createDownloadRepository());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 13: { // it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailVM
        // ProgramDetailVM takes sixteen constructor arguments. GetScheduledProgramUseCase, over
        // genreRepository, is the only one created with new here.
        BaseViewModel vm = new ProgramDetailVM(factory.savedStateHandle, component.imageCache.get(), component.createProgramEpisodesSource(), component.programScheduleRepository.get(), new GetScheduledProgramUseCase(component.genreRepository.get()), component.programStateRepository.get(), component.createSourceFactory(), AppComponent.createPlaybackManager(component), AppComponent.createTrackRepository(component), component.contextProvider.get(), component.createTrackDownloader(), AppComponent.createInitializer(component), component.createDownloadRepository(), component.imageProvider.get(), AppComponent.createNotificationHelper(component), component.searchRepo.get());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 14: { // it.garsatix.radiodeejay.presentation.ui.radio.RadioVM
        // RadioVM gets three use cases, AgendaUseCase, FetchAndSaveScheduleToDbUseCase and
        // GetScheduleExpirationDateUseCase, each over its own genreRepository read. It also gets
        // new SingleBrandUseCase and HomeByBrandUseCase instances.
        BaseViewModel vm = new RadioVM(component.radioDataSource.get(), component.nowPlayingRepository.get(), component.localPlaylistSource.get(), new AgendaUseCase(component.genreRepository.get()), new SingleBrandUseCase(component.webRadioRepository.get()), component.listenedAudiosRepository.get(), component.localeSource.get(), new HomeByBrandUseCase(component.configRepository.get()), AppComponent.createPlayerRepository(component), new FetchAndSaveScheduleToDbUseCase(component.genreRepository.get()), new GetScheduleExpirationDateUseCase(component.genreRepository.get()));
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 15: { // it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsVM
        // ReloadAllProgramsVM and SeeAllProgramsVM in case 21 are built the same way, from
        // radioDataSource alone.
        BaseViewModel vm = new ReloadAllProgramsVM(component.radioDataSource.get());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 16: { // it.garsatix.radiodeejay.presentation.ui.account.resume.ResumeVM
        // ResumeVM reads three repositories and gets a playback manager from the static
        // createPlaybackManager, which takes component rather than being called on it.
        BaseViewModel vm = new ResumeVM(component.listenedAudiosRepository.get(), component.audioHistoryRepository.get(), component.audioSectionRepository.get(), AppComponent.createPlaybackManager(component));
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 17: { // it.garsatix.radiodeejay.presentation.ui.search.SearchVM
        // SearchVM and SeeAllSearchVM in case 22 take the same pair of arguments; case 22 adds the
        // saved-state handle in front.
        BaseViewModel vm = new SearchVM(AppComponent.createSearchRepository(component), AppComponent.createPlaybackManager(component));
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 18: { // it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllEpisodesVM
        // Episodes here come from the static createEpisodesSource, which SeriesDetailVM in case 25
        // also uses. The program cases 13, 19 and 20 instead call the instance method
        // createProgramEpisodesSource.
        BaseViewModel vm = new SeeAllEpisodesVM(factory.savedStateHandle, AppComponent.createEpisodesSource(component), AppComponent.createPlaybackManager(component), AppComponent.createInitializer(component), component.createDownloadRepository());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 19: { // it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramEpisodesVM
        // Cases 19 and 20 pass identical arguments in identical order and differ only in the view
        // model class constructed.
        BaseViewModel vm = new SeeAllProgramEpisodesVM(factory.savedStateHandle, component.createProgramEpisodesSource(), AppComponent.createInitializer(component), component.createDownloadRepository());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 20: { // it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramPillsVM
        BaseViewModel vm = new SeeAllProgramPillsVM(factory.savedStateHandle, component.createProgramEpisodesSource(), AppComponent.createInitializer(component), component.createDownloadRepository());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 21: { // it.garsatix.radiodeejay.presentation.ui.radio.program.see_all.SeeAllProgramsVM
        BaseViewModel vm = new SeeAllProgramsVM(component.radioDataSource.get());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 22: { // it.garsatix.radiodeejay.presentation.ui.search.see_all.SeeAllSearchVM
        BaseViewModel vm = new SeeAllSearchVM(factory.savedStateHandle, AppComponent.createSearchRepository(component), AppComponent.createPlaybackManager(component));
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 23: { // it.garsatix.radiodeejay.presentation.ui.podcast.series.see_all.SeeAllSeriesVM
        // SeeAllSeriesVM and SeriesVM in case 26 each take seriesRepository as their only
        // constructor argument.
        BaseViewModel vm = new SeeAllSeriesVM(component.seriesRepository.get());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 24: { // it.garsatix.radiodeejay.presentation.ui.account.download.detail.SeriesDetailSeeAllEpisodesVM
        BaseViewModel vm = new SeriesDetailSeeAllEpisodesVM(factory.savedStateHandle, AppComponent.createContentLoader(component), AppComponent.createInitializer(component), component.createDownloadRepository());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 25: { // it.garsatix.radiodeejay.presentation.ui.podcast.series.detail.SeriesDetailVM
        // The argument list builds separate object graphs. PopulateSeriesWithSeasonsUseCase is
        // created twice with new, once passed directly and once inside ToggleSeriesDownloadUC, and
        // GetDownloadStateForMediaUC is likewise created twice, so the view model and its toggle
        // use case do not share those instances. ToggleSeriesDownloadUC alone takes thirteen
        // dependencies. These include a SetupDependencies over appSettings, recordStore and a
        // TrackerRepositoryBinder, and a SongsRepository over audioRepository and
        // playlistRepository.
        BaseViewModel vm = new SeriesDetailVM(factory.savedStateHandle, component.createMediaSourceFactory(), AppComponent.createEpisodesSource(component), component.listeningStateRepository.get(), component.createSourceFactory(), component.searchRepo.get(), AppComponent.createPlaybackManager(component), AppComponent.createTrackRepository(component), component.contextProvider.get(), component.createTrackDownloader(),
            new PopulateSeriesWithSeasonsUseCase(component.createMediaSourceFactory(), new GetSeriesSeasonByIdUC(component.seasonRepository.get()), component.downloadStore.get()),
            AppComponent.createInitializer(component),
            new ToggleSeriesDownloadUC(component.downloadStore.get(), component.networkConnectivity.get(), new SetupDependencies(component.appSettings.get(), component.recordStore.get(), new TrackerRepositoryBinder(component.deviceIdProvider.get())), new PopulateSeriesWithSeasonsUseCase(component.createMediaSourceFactory(), new GetSeriesSeasonByIdUC(component.seasonRepository.get()), component.downloadStore.get()), new GetDownloadStateForMediaUC(component.downloadStore.get(), component.recordStore.get()), component.createDownloadRepository(), component.playbackCache.get(), component.downloadQueue.get(), component.createSourceFactory(), component.appConfig.get(), component.premiumObserver.get(), AppComponent.createTimeProvider(), new SongsRepository(component.audioRepository.get(), component.playlistRepository.get())),
            component.createDownloadRepository(),
            new GetDownloadStateForMediaUC(component.downloadStore.get(), component.recordStore.get()),
            component.imageProvider.get(),
            AppComponent.createNotificationHelper(component));
        // Base fields are assigned only after the whole argument graph above is built. If any part
        // of it throws, the exception leaves get() and no SeriesDetailVM is returned.
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 26: { // it.garsatix.radiodeejay.presentation.ui.podcast.series.SeriesVM
        BaseViewModel vm = new SeriesVM(component.seriesRepository.get());
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        return (T) vm;
        }

        case 27: // it.garsatix.radiodeejay.presentation.ui.player.big.sleep.SleepTimerVM
        // SleepTimerVM gets only remoteSearch, the same source the injecting cases use for mpsc,
        // and skips the base-field assignments.
        return (T) new SleepTimerVM(component.remoteSearch.get());

        case 28: { // it.garsatix.radiodeejay.presentation.ui.talk.TalkVM
        TalkVM vm = new TalkVM();
        AppComponent injector = factory.component;
        vm.mpsc = injector.remoteSearch.get();
        AppComponent.preparePremiumObserver(injector);
        vm.accountUseCase = injector.premiumObserver.get();
        AppComponent.prepareNetworkMonitor(injector);
        vm.getConnectionStatusAsFlowUC = injector.createNetworkMonitor();
        vm.reportNonFatalErrorUC = AppComponent.createScreenTracker(injector);
        vm.getCurrentUserUC = injector.createUserRepository();
        vm.getAudioByIdUC = injector.createSourceFactory();
        vm.getWebRadioByBroadcasterAndIdUC = injector.localeSource.get();
        vm.getSingleBrandUC = new SingleBrandUseCase(injector.webRadioRepository.get());
        vm.contextProvider = injector.contextProvider.get();
        // TalkVM is returned only after all nine fields are set. If any read above throws, the
        // exception leaves get() and no partly filled object is handed out.
        return (T) vm;
        }

        default:
        // Reached only for an index outside 0 to 28. The ViewModelFactory constructor never passes
        // one, but the public ViewModelSupplier constructor allows it. For example, index 29
        // throws an AssertionError whose message is 29.
        throw new AssertionError(index);
      }
    }
  }
}
