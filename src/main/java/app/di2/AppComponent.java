/*
 * Builds and holds the app's object graph: repositories over Retrofit and Room sources, use cases,
 * trackers, the download stack and the player, all reached from one component. The constructor
 * only wraps one SwitchingProvider per binding id in a DoubleCheck, so nothing is built until a
 * field's get is first called. SwitchingProvider.get routes the id to a private builder, which
 * pulls its own dependencies through other providers, and DoubleCheck keeps the result for later
 * calls. The create and provides methods instead build a fresh object on every call, often over
 * shared singletons. inject hands a set of these objects to the application, and the two prepare
 * methods force a singleton to exist before its users read it.
 */
package app.di2;

import ads.AdsProvider;
import android.content.Context;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import app.analytics2.AnalyticsEvents;
import app.apn2.BuildApnUrlUCImpl;
import app.audio.usecase.GetAudioByIdUCImpl;
import app.audio.usecase.GetAudiosBySeriesSeasonIdUCImpl;
import app.audio.usecase.GetLastAudiosBySectionUC;
import app.audio.usecase.SearchAudiosByProgramIdUseCase;
import app.audio.usecase.SearchAudiosBySeriesIdUseCase;
import app.audio2.RelatedAudiosLoader;
import app.config2.PackageNameResolver;
import app.connectivity.ConnectivityGuard;
import app.crashreport2.CrashReportUCFactory;
import app.crashreport2.InitCrashReportUC;
import app.data.records.RecordStore;
import app.domain.PlaylistRepository;
import app.domain.ProgramRepository;
import app.domain.repository.AudioRepository;
import app.domain.repository.BrandRepository;
import app.download.AudioCheck;
import app.download.DownloadController2;
import app.download3.AudioRepositoryHolder;
import app.download3.GetDownloadStateForMediaUC;
import app.download3.ObserveAndSaveDownloadedItemsUC;
import app.download3.ToggleSeriesDownloadUC2;
import app.dvr.DvrHelper;
import app.favorites.FavoritesLoader;
import app.favorites.IsFavoriteUC;
import app.favorites.SetFavoriteUC;
import app.favorites.listener.FavoritesListener;
import app.media.source.MediaSourceRegistry;
import app.messaging.MessagingManager;
import app.onesignal.OneSignalManager;
import app.playback.contract.PlayerServiceHost;
import app.podcast.source.PodcastSource;
import app.repository.HomeRepository;
import app.resume.ResumeRepository;
import app.resume.usecase.GetSingleProgramStateUseCase;
import app.search.SearchRepository;
import app.search.impl.SearchByKeywordUCImpl;
import app.series.fetch.FetchSeriesByIdUCImpl;
import app.series.fetch.SeriesSeasonRemoteSource;
import app.settings.FlagStore;
import app.setup.port.SetupGateway;
import app.setup.port.WebViewSetupGateway;
import app.setup.usecase.InitSetupStateUC;
import app.task.SuspendingTask;
import app.url.UrlLogHolder;
import app.usecase.CurrentOnAirSongUseCase;
import app.usecase.DeleteAllListenedAudiosHistoryUseCase;
import app.usecase.DeleteAudioFromSectionUseCase;
import app.usecase.SaveSeriesStateUseCase;
import app.usecase.account.UserAuthHolder;
import audience.AudiWeb;
import auth.Auth;
import auto.AaLoadChildrenManager;
import brand.usecase.BrandContentFetcher;
import brand.usecase.BrandFetcher;
import com.google.common.collect.ImmutableSet;
import com.squareup.moshi.Moshi;
import connectivity.NetworkConnectivityRepository;
import coroutine.contract.IntSuspendAction;
import coroutine.contract.LongSuspendAction;
import dagger.internal.DoubleCheck;
import data.DataModule;
import it.android.gedi.onepodcast.domain.model.content.Series;
import it.android.gedi.onepodcast.framework.database.OneDatabase;
import it.garsatix.radiodeejay.presentation.DJApplication;
import java.util.List;
import java.util.Set;
import javax.inject.Provider;
import listener.ResultListener;
import loader.PageLoader;
import loader.SongLoader;
import logging2.Logger2;
import listener.MediaEventListener;
import modules.ApplicationModule;
import network.BaseUrlInterceptor;
import notifications.NotificationRepository;
import player.MediaPlayerServiceConnection;
import remoteconfig.GetRemoteConfigUC;
import retrofit2.Retrofit;
import scheduling.ScheduleRepository;
import tracking.NavTracker;
import tracking.ScreenViewTracker;
import tracking.TrackerInitialize;
import tracking.TrackerRepositoryStore;
import tracking.TrackerRepositoryWrapper;
import app.playback2.PlaybackSessionCallback;
import usecase.GetOnairProgramUseCase;
import usecase.GetSingleOnAirRadioUseCase;
import usecases.AccountUseCase;
import usecases.PremiumObserverUseCase;
import webradio.AudiosByCodeUseCase;
import webradio.WebRadiosUseCase;

/**
 * The program's object graph: the singleton component a Hilt build would generate. Each public
 * provider field hands out one object, made on first use (DoubleCheck); each create and provides
 * method makes a new one. Fields named by their callers in app/di2 may hold another type than their
 * name says: the type is the one their users take.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponent extends ViewComponentBase {
  // Supplies appModule.application, the Context the builders here read. Four builders
  // (alertServiceInstance, newMediaPlayerServiceConnection, newGenericMediaSource and
  // newExoDownloadServiceDataSource) cast it to BaseApplication. Any other Application type
  // therefore throws ClassCastException the first time one of those providers is read.
  public final ApplicationModule appModule;
  // Builds the platform-level pieces through its methods: the Room database, the media download
  // DatabaseProvider, cache, DownloadManager and notification helper, the HTTP data source
  // factory, SharedPreferences and each Retrofit. A value it returns is kept only when the call
  // sits behind a DoubleCheck field. sharedPreferences is called directly by two builders, so
  // whether they share one instance rests on that method.
  public final DataModule dataModule;
  // A second DataModule, read here only for moshi() and baseUrlInterceptor(...), while the four
  // Retrofits come from dataModule. The constructor accepts either the same instance for both
  // parameters or two distinct ones.
  public final DataModule configModule;

  // Id 0, the player's service connection. Its first get builds a wide slice of the graph:
  // newMediaPlayerServiceConnection pulls the generic media source, the on-air manager, the
  // analytics tracker, the consent manager, the Triton manager, the user auth holder, the
  // related-audios loader and the premium observer through their shared providers. It also makes a
  // fresh PlaybackStateSaver and CrashReportUCFactory.
  public final Provider<MediaPlayerServiceConnection> remoteSearch;
  // Id 1, resolved to the CmpConsentManager singleton. The composite analytics tracker, the
  // analytics tracker, the player connection and the application's consentUC all receive this one
  // object.
  public final Provider<PlayerServiceHost> connectivityHelper;
  // Id 2, the FirebaseMessagingManagerImpl singleton, which AuthImpl also receives. Building it
  // also builds a fresh FavoritesLoader and GetSubscriptionsUseCase for it.
  public final Provider<MessagingManager> bannerRepository;
  // Id 3, the AuthImpl singleton typed as Auth<Context>. The analytics tracker and each
  // DjSyncLoginApnUseCase take it, so both reach one AuthImpl.
  public final Provider<Auth<Context>> contextProvider;
  // Id 4, the OneSignalManagerImpl singleton, built with no dependencies and given to the
  // application as oneSignalManager.
  public final Provider<OneSignalManager> cookieStore;
  // Id 5. fileStorageInstance calls newGetRemoteConfigUCImpl directly, so this DoubleCheck is the
  // only cache of the GetRemoteConfigUCImpl. The application's remoteConfig, the analytics tracker
  // and every EditPlayableUrlUC share it, together with its one
  // FirebaseRemoteConfigDataSourceImpl.
  public final Provider<GetRemoteConfigUC> fileStorage;
  // Id 6, the CompositeAnalyticsTracker singleton. Each tracker wrapper built here takes this
  // instance: PlayerActionTracker, TrackerRepositoryStore, ScreenViewTracker, NavTracker,
  // TrackerRepositoryWrapper, TrackerInitialize, MediaEventTracker, TrackingForwarder and
  // TrackerRepositoryBinder. All of them therefore feed one composite tracker.
  public final Provider<FavoritesListener> deviceIdProvider;
  // Id 7, the ItemsRepository singleton over the search Retrofit source, connectivity and the
  // audio Room source. The program, series, playlist, rubric and keyword search use cases all read
  // through it.
  public final Provider<SearchRepository> favoritesDao;
  // Id 8. seasonRepositoryInstance returns seriesSeasonRemoteSourceProvider.get(), so this field
  // and the private one hand out the same SeriesSeasonRemoteSource, which each
  // GetSeriesSeasonByIdUC wraps.
  public final Provider<SeriesSeasonRemoteSource> seasonRepository;
  // Id 9, the WebViewAuthRepository singleton. It is the only user of authRetrofit and so of the
  // interceptor built with the authWebViewEndpoints key.
  public final Provider<WebViewSetupGateway> networkConfig;
  // Id 10, the NotificationSourceAdapter singleton over the notification Room source, given to the
  // application as notificationRepository.
  public final Provider<NotificationRepository> deviceSettings;
  // Id 11, the AppPrefsRepository singleton, also reached as scheduleRepository.
  // AppPrefsRepository takes AppSettingsStore, which takes recordStore, whose
  // ExoDownloadServiceDataSource takes the DownloadManager. The first get of this field therefore
  // also builds the download DatabaseProvider, cache and HTTP data source factory.
  public final Provider<FlagStore> appSettings;
  // Id 12, the UserAuthRepository singleton over the user-auth Room source. Each resume3 use case
  // built here takes it together with serviceLookup. The favorites, premium observer, APN login
  // and UserAuthHolder builders take it too, so all of them share this instance.
  public final Provider<SetupGateway> appConfig;
  // Id 13, a FavoritesRepositoryImpl over a FavoritesFirebaseRtDbDataSourceImpl, both made inside
  // the DoubleCheck so each exists once. IsFavoriteUC, SetFavoriteUC and FavoritesLoader all take
  // it.
  public final Provider<RecordStore> geolocationRepository;
  // Id 14, the BrandRepositoryImpl singleton, also handed out by brandRepository.
  // createBrandSongSource is the one path that makes a separate BrandRepositoryImpl.
  public final Provider<BrandRepository> webRadioRepository;
  // Id 15, the OnAirRadioManager singleton, also handed out by dvrHelper. The player connection
  // and the generic media source take this one instance.
  public final Provider<DvrHelper> nowPlayingRepository;
  // Id 16, the ResumeRepositoryImpl singleton over the podcast tree and the resume-listening Room
  // source. Every resume3 use case and the account migration use case take it.
  public final Provider<ResumeRepository> serviceLookup;
  // Id 17, SeriesRepositoryAdapterA over the shared SeriesRepositoryImpl. podcastGenreRepository
  // wraps the same SeriesRepositoryImpl in adapter B, so both adapters read one repository.
  public final Provider<PageLoader<Series>> seriesRepository;
  // Id 18, a GenreFetcher over GenreRepositoryImpl; the Android Auto podcast tree takes it.
  public final Provider<SuspendingTask> podcastRepository;
  // Id 19, adapter B over SeriesRepositoryImpl. The genres tree in Android Auto wraps it in a
  // fresh GetPodcastByGenresUC each time that tree is made.
  public final Provider<SongLoader> podcastGenreRepository;
  // Id 20, a SaveSeriesStateUCImpl kept once. Each FetchSeriesByIdUCImpl and the
  // PlaybackStateSaver take this instance rather than a fresh one.
  public final Provider<SaveSeriesStateUseCase> listeningStateRepository;
  // Id 21, the GetLastAudiosBySectionUCImpl singleton. Each RecentMediaBrowser the Android Auto
  // manager makes reads through it.
  public final Provider<GetLastAudiosBySectionUC> listenedAudiosRepository;
  // Id 22, the DeleteAllListenedAudiosHistoryUCImpl singleton, which the account migration use
  // case takes.
  public final Provider<DeleteAllListenedAudiosHistoryUseCase> audioHistoryRepository;
  // Id 23, the DeleteAudioFromSectionUCImpl singleton, which PlaybackStateSaver takes.
  public final Provider<DeleteAudioFromSectionUseCase> audioSectionRepository;
  public final Provider<AccountUseCase> accountRepository;
  // Id 25, ProgramUseCaseImpl over speakerDao, the shared program repository.
  public final Provider<GetOnairProgramUseCase> programScheduleRepository;
  public final Provider<GetSingleProgramStateUseCase> programStateRepository;
  // Id 27, CurrentOnAirSongUseCaseImpl over the on-air radio repository. The player connection and
  // the generic media source share it.
  public final Provider<CurrentOnAirSongUseCase> offlineRepository;
  // Id 28, LogRepositoryImpl over the shared AppLogger. Each GetDownloadStateForMediaUC and
  // ToggleSeriesDownloadUC2 take it as their first argument.
  public final Provider<Logger2> downloadStore;
  // Id 29, the AddDownloadUC singleton over recordStore and audioRepository, which
  // ToggleSeriesDownloadUC2 takes.
  public final Provider<AudioCheck> downloadQueue;
  // Id 30, NetworkConnectivityRepositoryImpl over the one NetworkConnectivitySource. Each
  // ConnectivityGuard and ConnectivityMonitor, and the items, audio and playlist repositories,
  // read connectivity through it.
  public final Provider<NetworkConnectivityRepository> networkConnectivity;
  // Id 31, RemoveDownloadUC over the application, recordStore and audioRepository. It therefore
  // works on the same download source and audio repository as AddDownloadUC.
  public final Provider<DownloadController2> playbackCache;
  // Id 32, PremiumObserverFactory over appConfig and the remote source. Its first get builds the
  // APN gateway source and, with it, secondaryRetrofit, the secondary interceptor and Moshi.
  public final Provider<PremiumObserverUseCase> premiumObserver;
  // Set in the constructor to the very provider object in nowPlayingRepository, so the two fields
  // share one DoubleCheck and one OnAirRadioManager.
  public final Provider<DvrHelper> dvrHelper;
  // Id 33, HomeRepositoryImpl over the home remote repository; configRepository is set to this
  // same provider.
  public final Provider<HomeRepository> homeRepository;
  // Same provider object as webRadioRepository, assigned at the end of the constructor.
  public final Provider<BrandRepository> brandRepository;
  // Id 34. playerSessionInstance returns genericMediaSourceProvider.get(), so this field,
  // providesMediaSource and every builder reading genericMediaSourceProvider get one
  // GenericMediaSource.
  public final Provider<MediaSourceRegistry> playerSession;
  // Same provider object as appSettings, so it hands out the AppPrefsRepository as a FlagStore.
  public final Provider<FlagStore> scheduleRepository;
  // Id 35, the RelatedAudiosLoader singleton; the player connection and PlaybackStateSaver both
  // take it.
  public final Provider<RelatedAudiosLoader> mediaSessionRepository;
  // Id 36, the media download cache from dataModule, built over downloadDatabaseProvider. The
  // DownloadManager takes this same cache.
  public final Provider<Cache> downloadCache;
  // Id 37, the HTTP data source factory from dataModule, passed to the DownloadManager.
  public final Provider<DataSource.Factory> httpDataSourceFactory;
  // Id 38, the media3 DownloadManager, which ExoDownloadServiceDataSource takes. The first get of
  // recordStore therefore builds the download database provider, the cache and the HTTP factory on
  // the way.
  public final Provider<DownloadManager> exoPlayerDataSource;
  // Id 39, the download notification helper from dataModule, built from the application alone.
  public final Provider<DownloadNotificationHelper> exoCacheDataSourceFactory;
  // Id 40, resolved to the scheduling.ScheduleRepository singleton over the schedule Retrofit
  // source and the database's getDownloadDao().
  public final Provider<ScheduleRepository> genreRepository;
  // Id 41, the ProgramPageAdapter singleton over speakerDao.
  public final Provider<IntSuspendAction> radioDataSource;
  // Id 42, a WebRadiosUseCase kept once. createBrandFetcher and the Android Auto radio tree get
  // separate instances, all over the same WebRadioRepositoryImpl.
  public final Provider<WebRadiosUseCase> localPlaylistSource;
  // Id 43, an AudiosByCodeUseCase kept once, read by GetLastAudiosBySectionUCImpl and
  // LastPlayingAudioUseCase. createBrandContentFetcher makes separate ones over the same
  // WebRadioRepositoryImpl.
  public final Provider<AudiosByCodeUseCase> localeSource;
  // Same provider object as homeRepository, assigned at the end of the constructor.
  public final Provider<HomeRepository> configRepository;
  // Id 44. speakerDaoInstance returns programRepositoryProvider.get(), so this field and the
  // private provider hand out one app.repository.ProgramRepository.
  public final Provider<ProgramRepository> speakerDao;
  // Id 45, resolved to the ExoDownloadServiceDataSource singleton. The add, remove and state
  // download use cases, AppSettingsStore, SetupDependencies and ObserveAndSaveDownloadedItemsUC
  // all take it.
  public final Provider<PodcastSource> recordStore;
  // Id 46. offlineDaoInstance returns database.get(), so this field and the private database
  // provider give the same OneDatabase.
  public final Provider<OneDatabase> offlineDao;
  // Id 47, the ProgramIdAdapter singleton over speakerDao; FavoritesLoader takes it.
  public final Provider<LongSuspendAction> imageCache;
  // Id 48, the PlayerActionTracker singleton over the composite tracker; the player connection
  // takes it.
  public final Provider<ResultListener> imageProvider;
  // Id 49, the AnalyticsTracker singleton. Building it also builds AuthImpl through
  // contextProvider and the consent manager through connectivityHelper.
  public final Provider<AnalyticsEvents> searchRepo;
  // Id 50. It returns mediaEventTrackerProvider.get(), the same MediaEventTracker the player
  // connection receives directly.
  public final Provider<MediaEventListener> trackMetadataRepository;
  // Id 51, the Android Auto load-children manager, built once by alertServiceInstance. Its first
  // get also builds the player service connection, which the root tree takes.
  public final Provider<AaLoadChildrenManager> alertService;
  // Id 52. It returns tritonOsManagerProvider.get(), the same TritonOsManager the player
  // connection receives.
  public final Provider<PlaybackSessionCallback> mediaDao;
  // Id 53, the AudioRepositoryImpl singleton over the audio Retrofit and Room sources. The add,
  // remove and observe download use cases and each GetAudioByIdUCImpl read audio through it.
  public final Provider<AudioRepository> audioRepository;
  // Id 54, the app.repository.PlaylistRepository singleton, which AudioRoomSource and each
  // FetchPlaylistByIdUCImpl take.
  public final Provider<PlaylistRepository> playlistRepository;

  // Backing singletons for the public fields and for one another. When a public field's instance
  // method returns one of these providers' get result, it hands out that very object. That is how
  // two differently named fields end up sharing one instance.
  private final Provider<app.consent.impl.CmpConsentManager> cmpConsentManagerProvider;
  private final Provider<app.messaging.FirebaseMessagingManagerImpl> firebaseMessagingManagerImplProvider;
  private final Provider<auth.AuthImpl> authImplProvider;
  private final Provider<app.onesignal.OneSignalManagerImpl> oneSignalManagerImplProvider;
  private final Provider<analytics.CompositeAnalyticsTracker> compositeAnalyticsTrackerProvider;
  private final Provider<app.repository.ItemsRepository> itemsRepositoryProvider;
  private final Provider<app.series.fetch.SeriesSeasonRemoteSource> seriesSeasonRemoteSourceProvider;
  private final Provider<app.auth2.WebViewAuthRepository> webViewAuthRepositoryProvider;
  private final Provider<notification.NotificationSourceAdapter> notificationSourceAdapterProvider;
  private final Provider<app.prefs.AppPrefsRepository> appPrefsRepositoryProvider;
  private final Provider<app.auth2.UserAuthRepository> userAuthRepositoryProvider;
  private final Provider<app.repository.BrandRepositoryImpl> brandRepositoryImplProvider;
  private final Provider<app.dvr.OnAirRadioManager> onAirRadioManagerProvider;
  private final Provider<app.resume.ResumeRepositoryImpl> resumeRepositoryImplProvider;
  private final Provider<app.log.LogRepositoryImpl> logRepositoryImplProvider;
  private final Provider<app.network.impl.NetworkConnectivityRepositoryImpl> networkConnectivityRepositoryImplProvider;
  private final Provider<app.repository.HomeRepositoryImpl> homeRepositoryImplProvider;
  private final Provider<app.media.source.GenericMediaSource> genericMediaSourceProvider;
  private final Provider<scheduling.ScheduleRepository> scheduleRepositoryProvider;
  private final Provider<program.adapter.ProgramPageAdapter> programPageAdapterProvider;
  private final Provider<app.repository.ProgramRepository> programRepositoryProvider;
  private final Provider<app.download2.ExoDownloadServiceDataSource> exoDownloadServiceDataSourceProvider;
  private final Provider<program.adapter.ProgramIdAdapter> programIdAdapterProvider;
  private final Provider<tracking.PlayerActionTracker> playerActionTrackerProvider;
  private final Provider<app.analytics2.AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<app.repository.AudioRepositoryImpl> audioRepositoryImplProvider;
  private final Provider<app.repository.PlaylistRepository> playlistRepositoryProvider;
  private final Provider<triton.TritonOsManager> tritonOsManagerProvider;
  private final Provider<tracking.MediaEventTracker> mediaEventTrackerProvider;
  private final Provider<app.usecase.account.UserAuthHolder> userAuthHolderProvider;
  private final Provider<app.consent3.CmpConsentAdapter> cmpConsentAdapterProvider;
  private final Provider<auth.FirebaseAuthImpl> firebaseAuthImplProvider;
  private final Provider<app.remote.source.RemoteSourceImpl> remoteSourceImplProvider;
  private final Provider<app.tracking.TrackerHolder> trackerHolderProvider;
  private final Provider<app.remoteconfig2.FirebaseRemoteConfigDataSourceImpl> firebaseRemoteConfigDataSourceImplProvider;
  private final Provider<app.analytics3.NoOpAnalyticsTracker> noOpAnalyticsTrackerProvider;
  private final Provider<app.analytics3.FirebaseAnalyticsDataSource> firebaseAnalyticsDataSourceProvider;
  private final Provider<app.remote.content.SearchRetrofitSource> searchRetrofitSourceProvider;
  private final Provider<app.audio.local.AudioRoomSource> audioRoomSourceProvider;
  private final Provider<app.remote.content.ContentRepository> contentRepositoryProvider;
  private final Provider<notification.room.NotificationRoomSource> notificationRoomSourceProvider;
  private final Provider<app.settings2.AppSettingsStore> appSettingsStoreProvider;
  private final Provider<app.auth.UserAuthRoomSource> userAuthRoomSourceProvider;
  private final Provider<app.remote.content.BrandRetrofitSource> brandRetrofitSourceProvider;
  private final Provider<brand.source.BrandRoomSource> brandRoomSourceProvider;
  private final Provider<app.repository.OnAirRadioRepositoryImpl> onAirRadioRepositoryImplProvider;
  private final Provider<app.resume2.PodcastTreeImpl> podcastTreeImplProvider;
  private final Provider<resume.ResumeListeningRoomSource> resumeListeningRoomSourceProvider;
  // Left package-private, unlike its neighbours, so other classes in app.di2 can read the shared
  // SeriesRepositoryImpl. Inside this class, both series adapters, each FetchSeriesByIdUCImpl and
  // AudioRoomSource take it.
  final Provider<app.repository.SeriesRepositoryImpl> seriesRepositoryImplProvider;
  private final Provider<app.repository.GenreRepositoryImpl> genreRepositoryImplProvider;
  private final Provider<app.logging.AppLogger> appLoggerProvider;
  private final Provider<app.remote.content.HomeRemoteRepository> homeRemoteRepositoryProvider;
  private final Provider<app.download3.AudioRepositoryHolder> audioRepositoryHolderProvider;
  private final Provider<app.remote.content.ScheduleRetrofitSource> scheduleRetrofitSourceProvider;
  private final Provider<app.repository.WebRadioRepositoryImpl> webRadioRepositoryImplProvider;
  private final Provider<app.remote.content.ProgramRetrofitSource> programRetrofitSourceProvider;
  private final Provider<app.remote.content.AudioRetrofitSource> audioRetrofitSourceProvider;
  private final Provider<app.remote.content.PlaylistRetrofitSource> playlistRetrofitSourceProvider;
  private final Provider<app.playlist.PlaylistRoomSource> playlistRoomSourceProvider;
  private final Provider<app.logging4.CrashlyticsLogger> crashlyticsLoggerProvider;
  private final Provider<app.remote.UrlRepositoryAdapter> urlRepositoryAdapterProvider;
  private final Provider<app.config2.PackageNameResolver> packageNameResolverProvider;
  private final Provider<app.holder.AppRepoHolder> appRepoHolderProvider;
  private final Provider<app.holder.DeviceTypeRepoHolder> deviceTypeRepoHolderProvider;
  private final Provider<secret.SecretTokenProvider> secretTokenProviderProvider;
  private final Provider<remoteconfig.RemoteConfigRepositoryImpl> remoteConfigRepositoryImplProvider;
  private final Provider<app.consent.ConsentManager> consentManagerProvider;
  private final Provider<app.subscription.FbSubscriptionRetrofitSource> fbSubscriptionRetrofitSourceProvider;
  private final Provider<app.connectivity.ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<repository.AuthRepository> authRepositoryProvider;
  private final Provider<app.remote.content.BrandAirplayRepository> brandAirplayRepositoryProvider;
  private final Provider<connectivity.NetworkConnectivitySource> networkConnectivitySourceProvider;
  private final Provider<app.remote.content.SeriesRetrofitSource> seriesRetrofitSourceProvider;
  private final Provider<app.remote.content.GenreRepository> genreRepositoryProvider;
  private final Provider<app.remote.content.WebRadioRetrofitSource> webRadioRetrofitSourceProvider;
  private final Provider<app.crashreport.CrashlyticsDataSource> crashlyticsDataSourceProvider;
  private final Provider<banner.BannerManager> bannerManagerProvider;
  private final Provider<app.remoteconfig2.ConfigFileSource> configFileSourceProvider;
  private final Provider<app.remote.lambda.LambdaRetrofitSource> lambdaRetrofitSourceProvider;
  // The OneDatabase singleton. Each Room source here calls one of its DAO getters on it, so they
  // all work on one database.
  private final Provider<OneDatabase> database;
  // One Moshi, shared by the four interceptors, the four Retrofits and the remote-config data
  // source.
  private final Provider<Moshi> moshi;
  // Base-URL interceptor built with the appEndpoints key. contentRetrofit uses it, and the
  // remote-config data source and repository receive this same object.
  private final Provider<BaseUrlInterceptor> contentInterceptor;
  // Interceptor built with the appEndpoints2 key, used by secondaryRetrofit, which serves the APN
  // and subscription APIs.
  private final Provider<BaseUrlInterceptor> secondaryInterceptor;
  // Interceptor built with the lambdaJwtEndpoints key, used by lambdaRetrofit for the JWT API.
  private final Provider<BaseUrlInterceptor> lambdaInterceptor;
  // Interceptor built with the authWebViewEndpoints key. It goes to authRetrofit and the
  // remote-config data source, but not to RemoteConfigRepositoryImpl, which receives only the
  // other three.
  private final Provider<BaseUrlInterceptor> authInterceptor;
  // Retrofit over contentInterceptor. The search, series, season, brand, home, schedule, program,
  // audio, playlist, on-air, broadcast, genre, web radio, config-file and event APIs are all
  // created from it.
  private final Provider<Retrofit> contentRetrofit;
  private final Provider<Retrofit> secondaryRetrofit;
  private final Provider<Retrofit> lambdaRetrofit;
  private final Provider<Retrofit> authRetrofit;
  // One DatabaseProvider for media downloads, read by both the download cache and the
  // DownloadManager so they open the same database.
  private final Provider<DatabaseProvider> downloadDatabaseProvider;
  // One APN gateway source, so the login state it keeps is the one analytics reads.
  private final Provider<datasource.ApnRemoteDataSource> apnRemoteDataSourceProvider;

  // Assigns every field but builds nothing, so the order of these assignments sets no build order.
  // Each id passed here must match its case in SwitchingProvider.get. The casts there are
  // unchecked, so a wrong pairing would only fail where the object is used.
  public AppComponent(ApplicationModule appModule, DataModule dataModule, DataModule configModule) {
    this.appModule = appModule;
    this.dataModule = dataModule;
    this.configModule = configModule;
    this.remoteSearch = DoubleCheck.provider(new SwitchingProvider<MediaPlayerServiceConnection>(this, 0));
    this.connectivityHelper = DoubleCheck.provider(new SwitchingProvider<PlayerServiceHost>(this, 1));
    this.bannerRepository = DoubleCheck.provider(new SwitchingProvider<MessagingManager>(this, 2));
    this.contextProvider = DoubleCheck.provider(new SwitchingProvider<Auth<Context>>(this, 3));
    this.cookieStore = DoubleCheck.provider(new SwitchingProvider<OneSignalManager>(this, 4));
    this.fileStorage = DoubleCheck.provider(new SwitchingProvider<GetRemoteConfigUC>(this, 5));
    this.deviceIdProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesListener>(this, 6));
    this.favoritesDao = DoubleCheck.provider(new SwitchingProvider<SearchRepository>(this, 7));
    this.seasonRepository = DoubleCheck.provider(new SwitchingProvider<SeriesSeasonRemoteSource>(this, 8));
    this.networkConfig = DoubleCheck.provider(new SwitchingProvider<WebViewSetupGateway>(this, 9));
    this.deviceSettings = DoubleCheck.provider(new SwitchingProvider<NotificationRepository>(this, 10));
    this.appSettings = DoubleCheck.provider(new SwitchingProvider<FlagStore>(this, 11));
    this.appConfig = DoubleCheck.provider(new SwitchingProvider<SetupGateway>(this, 12));
    this.geolocationRepository = DoubleCheck.provider(new SwitchingProvider<RecordStore>(this, 13));
    this.webRadioRepository = DoubleCheck.provider(new SwitchingProvider<BrandRepository>(this, 14));
    this.nowPlayingRepository = DoubleCheck.provider(new SwitchingProvider<DvrHelper>(this, 15));
    this.serviceLookup = DoubleCheck.provider(new SwitchingProvider<ResumeRepository>(this, 16));
    this.seriesRepository = DoubleCheck.provider(new SwitchingProvider<PageLoader<Series>>(this, 17));
    this.podcastRepository = DoubleCheck.provider(new SwitchingProvider<SuspendingTask>(this, 18));
    this.podcastGenreRepository = DoubleCheck.provider(new SwitchingProvider<SongLoader>(this, 19));
    this.listeningStateRepository = DoubleCheck.provider(new SwitchingProvider<SaveSeriesStateUseCase>(this, 20));
    this.listenedAudiosRepository = DoubleCheck.provider(new SwitchingProvider<GetLastAudiosBySectionUC>(this, 21));
    this.audioHistoryRepository = DoubleCheck.provider(new SwitchingProvider<DeleteAllListenedAudiosHistoryUseCase>(this, 22));
    this.audioSectionRepository = DoubleCheck.provider(new SwitchingProvider<DeleteAudioFromSectionUseCase>(this, 23));
    this.accountRepository = DoubleCheck.provider(new SwitchingProvider<AccountUseCase>(this, 24));
    this.programScheduleRepository = DoubleCheck.provider(new SwitchingProvider<GetOnairProgramUseCase>(this, 25));
    this.programStateRepository = DoubleCheck.provider(new SwitchingProvider<GetSingleProgramStateUseCase>(this, 26));
    this.offlineRepository = DoubleCheck.provider(new SwitchingProvider<CurrentOnAirSongUseCase>(this, 27));
    this.downloadStore = DoubleCheck.provider(new SwitchingProvider<Logger2>(this, 28));
    this.downloadQueue = DoubleCheck.provider(new SwitchingProvider<AudioCheck>(this, 29));
    this.networkConnectivity = DoubleCheck.provider(new SwitchingProvider<NetworkConnectivityRepository>(this, 30));
    this.playbackCache = DoubleCheck.provider(new SwitchingProvider<DownloadController2>(this, 31));
    this.premiumObserver = DoubleCheck.provider(new SwitchingProvider<PremiumObserverUseCase>(this, 32));
    this.homeRepository = DoubleCheck.provider(new SwitchingProvider<HomeRepository>(this, 33));
    this.playerSession = DoubleCheck.provider(new SwitchingProvider<MediaSourceRegistry>(this, 34));
    this.mediaSessionRepository = DoubleCheck.provider(new SwitchingProvider<RelatedAudiosLoader>(this, 35));
    this.downloadCache = DoubleCheck.provider(new SwitchingProvider<Cache>(this, 36));
    this.httpDataSourceFactory = DoubleCheck.provider(new SwitchingProvider<DataSource.Factory>(this, 37));
    this.exoPlayerDataSource = DoubleCheck.provider(new SwitchingProvider<DownloadManager>(this, 38));
    this.exoCacheDataSourceFactory = DoubleCheck.provider(new SwitchingProvider<DownloadNotificationHelper>(this, 39));
    this.genreRepository = DoubleCheck.provider(new SwitchingProvider<ScheduleRepository>(this, 40));
    this.radioDataSource = DoubleCheck.provider(new SwitchingProvider<IntSuspendAction>(this, 41));
    this.localPlaylistSource = DoubleCheck.provider(new SwitchingProvider<WebRadiosUseCase>(this, 42));
    this.localeSource = DoubleCheck.provider(new SwitchingProvider<AudiosByCodeUseCase>(this, 43));
    this.speakerDao = DoubleCheck.provider(new SwitchingProvider<ProgramRepository>(this, 44));
    this.recordStore = DoubleCheck.provider(new SwitchingProvider<PodcastSource>(this, 45));
    this.offlineDao = DoubleCheck.provider(new SwitchingProvider<OneDatabase>(this, 46));
    this.imageCache = DoubleCheck.provider(new SwitchingProvider<LongSuspendAction>(this, 47));
    this.imageProvider = DoubleCheck.provider(new SwitchingProvider<ResultListener>(this, 48));
    this.searchRepo = DoubleCheck.provider(new SwitchingProvider<AnalyticsEvents>(this, 49));
    this.trackMetadataRepository = DoubleCheck.provider(new SwitchingProvider<MediaEventListener>(this, 50));
    this.alertService = DoubleCheck.provider(new SwitchingProvider<AaLoadChildrenManager>(this, 51));
    this.mediaDao = DoubleCheck.provider(new SwitchingProvider<PlaybackSessionCallback>(this, 52));
    this.audioRepository = DoubleCheck.provider(new SwitchingProvider<AudioRepository>(this, 53));
    this.playlistRepository = DoubleCheck.provider(new SwitchingProvider<PlaylistRepository>(this, 54));
    // Ids 55 to 133 are the private backing singletons, whose cases in SwitchingProvider call the
    // new builders directly.
    this.cmpConsentManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.consent.impl.CmpConsentManager>(this, 55));
    this.firebaseMessagingManagerImplProvider = DoubleCheck.provider(new SwitchingProvider<app.messaging.FirebaseMessagingManagerImpl>(this, 56));
    this.authImplProvider = DoubleCheck.provider(new SwitchingProvider<auth.AuthImpl>(this, 57));
    this.oneSignalManagerImplProvider = DoubleCheck.provider(new SwitchingProvider<app.onesignal.OneSignalManagerImpl>(this, 58));
    this.compositeAnalyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<analytics.CompositeAnalyticsTracker>(this, 59));
    this.itemsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.ItemsRepository>(this, 60));
    this.seriesSeasonRemoteSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.series.fetch.SeriesSeasonRemoteSource>(this, 61));
    this.webViewAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.auth2.WebViewAuthRepository>(this, 62));
    this.notificationSourceAdapterProvider = DoubleCheck.provider(new SwitchingProvider<notification.NotificationSourceAdapter>(this, 63));
    this.appPrefsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.prefs.AppPrefsRepository>(this, 64));
    this.userAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.auth2.UserAuthRepository>(this, 65));
    this.brandRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.BrandRepositoryImpl>(this, 66));
    this.onAirRadioManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.dvr.OnAirRadioManager>(this, 67));
    this.resumeRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.resume.ResumeRepositoryImpl>(this, 68));
    this.logRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.log.LogRepositoryImpl>(this, 69));
    this.networkConnectivityRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.network.impl.NetworkConnectivityRepositoryImpl>(this, 70));
    this.homeRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.HomeRepositoryImpl>(this, 71));
    this.genericMediaSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.media.source.GenericMediaSource>(this, 72));
    this.scheduleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<scheduling.ScheduleRepository>(this, 73));
    this.programPageAdapterProvider = DoubleCheck.provider(new SwitchingProvider<program.adapter.ProgramPageAdapter>(this, 74));
    this.programRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.ProgramRepository>(this, 75));
    this.exoDownloadServiceDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.download2.ExoDownloadServiceDataSource>(this, 76));
    this.programIdAdapterProvider = DoubleCheck.provider(new SwitchingProvider<program.adapter.ProgramIdAdapter>(this, 77));
    this.playerActionTrackerProvider = DoubleCheck.provider(new SwitchingProvider<tracking.PlayerActionTracker>(this, 78));
    this.analyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<app.analytics2.AnalyticsTracker>(this, 79));
    this.audioRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.AudioRepositoryImpl>(this, 80));
    this.playlistRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.PlaylistRepository>(this, 81));
    this.tritonOsManagerProvider = DoubleCheck.provider(new SwitchingProvider<triton.TritonOsManager>(this, 82));
    this.mediaEventTrackerProvider = DoubleCheck.provider(new SwitchingProvider<tracking.MediaEventTracker>(this, 83));
    this.userAuthHolderProvider = DoubleCheck.provider(new SwitchingProvider<app.usecase.account.UserAuthHolder>(this, 84));
    this.cmpConsentAdapterProvider = DoubleCheck.provider(new SwitchingProvider<app.consent3.CmpConsentAdapter>(this, 85));
    this.firebaseAuthImplProvider = DoubleCheck.provider(new SwitchingProvider<auth.FirebaseAuthImpl>(this, 86));
    this.remoteSourceImplProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.source.RemoteSourceImpl>(this, 87));
    this.trackerHolderProvider = DoubleCheck.provider(new SwitchingProvider<app.tracking.TrackerHolder>(this, 88));
    this.firebaseRemoteConfigDataSourceImplProvider = DoubleCheck.provider(new SwitchingProvider<app.remoteconfig2.FirebaseRemoteConfigDataSourceImpl>(this, 89));
    this.noOpAnalyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<app.analytics3.NoOpAnalyticsTracker>(this, 90));
    this.firebaseAnalyticsDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.analytics3.FirebaseAnalyticsDataSource>(this, 91));
    this.searchRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.SearchRetrofitSource>(this, 92));
    this.audioRoomSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.audio.local.AudioRoomSource>(this, 93));
    this.contentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.ContentRepository>(this, 94));
    this.notificationRoomSourceProvider = DoubleCheck.provider(new SwitchingProvider<notification.room.NotificationRoomSource>(this, 95));
    this.appSettingsStoreProvider = DoubleCheck.provider(new SwitchingProvider<app.settings2.AppSettingsStore>(this, 96));
    this.userAuthRoomSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.auth.UserAuthRoomSource>(this, 97));
    this.brandRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.BrandRetrofitSource>(this, 98));
    this.brandRoomSourceProvider = DoubleCheck.provider(new SwitchingProvider<brand.source.BrandRoomSource>(this, 99));
    this.onAirRadioRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.OnAirRadioRepositoryImpl>(this, 100));
    this.podcastTreeImplProvider = DoubleCheck.provider(new SwitchingProvider<app.resume2.PodcastTreeImpl>(this, 101));
    this.resumeListeningRoomSourceProvider = DoubleCheck.provider(new SwitchingProvider<resume.ResumeListeningRoomSource>(this, 102));
    this.seriesRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.SeriesRepositoryImpl>(this, 103));
    this.genreRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.GenreRepositoryImpl>(this, 104));
    this.appLoggerProvider = DoubleCheck.provider(new SwitchingProvider<app.logging.AppLogger>(this, 105));
    this.homeRemoteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.HomeRemoteRepository>(this, 106));
    this.audioRepositoryHolderProvider = DoubleCheck.provider(new SwitchingProvider<app.download3.AudioRepositoryHolder>(this, 107));
    this.scheduleRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.ScheduleRetrofitSource>(this, 108));
    this.webRadioRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.repository.WebRadioRepositoryImpl>(this, 109));
    this.programRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.ProgramRetrofitSource>(this, 110));
    this.audioRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.AudioRetrofitSource>(this, 111));
    this.playlistRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.PlaylistRetrofitSource>(this, 112));
    this.playlistRoomSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.playlist.PlaylistRoomSource>(this, 113));
    this.crashlyticsLoggerProvider = DoubleCheck.provider(new SwitchingProvider<app.logging4.CrashlyticsLogger>(this, 114));
    this.urlRepositoryAdapterProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.UrlRepositoryAdapter>(this, 115));
    this.packageNameResolverProvider = DoubleCheck.provider(new SwitchingProvider<app.config2.PackageNameResolver>(this, 116));
    this.appRepoHolderProvider = DoubleCheck.provider(new SwitchingProvider<app.holder.AppRepoHolder>(this, 117));
    this.deviceTypeRepoHolderProvider = DoubleCheck.provider(new SwitchingProvider<app.holder.DeviceTypeRepoHolder>(this, 118));
    this.secretTokenProviderProvider = DoubleCheck.provider(new SwitchingProvider<secret.SecretTokenProvider>(this, 119));
    this.remoteConfigRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<remoteconfig.RemoteConfigRepositoryImpl>(this, 120));
    this.consentManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.consent.ConsentManager>(this, 121));
    this.fbSubscriptionRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.subscription.FbSubscriptionRetrofitSource>(this, 122));
    this.connectivityMonitorProvider = DoubleCheck.provider(new SwitchingProvider<app.connectivity.ConnectivityMonitor>(this, 123));
    this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<repository.AuthRepository>(this, 124));
    this.brandAirplayRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.BrandAirplayRepository>(this, 125));
    this.networkConnectivitySourceProvider = DoubleCheck.provider(new SwitchingProvider<connectivity.NetworkConnectivitySource>(this, 126));
    this.seriesRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.SeriesRetrofitSource>(this, 127));
    this.genreRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.GenreRepository>(this, 128));
    this.webRadioRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.content.WebRadioRetrofitSource>(this, 129));
    this.crashlyticsDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.crashreport.CrashlyticsDataSource>(this, 130));
    this.bannerManagerProvider = DoubleCheck.provider(new SwitchingProvider<banner.BannerManager>(this, 131));
    this.configFileSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remoteconfig2.ConfigFileSource>(this, 132));
    this.lambdaRetrofitSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.remote.lambda.LambdaRetrofitSource>(this, 133));
    // Ids 134 to 145 cover the database, Moshi, the four interceptors, the four Retrofits, the
    // download DatabaseProvider and the APN source, built through the two modules.
    this.database = DoubleCheck.provider(new SwitchingProvider<OneDatabase>(this, 134));
    this.moshi = DoubleCheck.provider(new SwitchingProvider<Moshi>(this, 135));
    this.contentInterceptor = DoubleCheck.provider(new SwitchingProvider<BaseUrlInterceptor>(this, 136));
    this.secondaryInterceptor = DoubleCheck.provider(new SwitchingProvider<BaseUrlInterceptor>(this, 137));
    this.lambdaInterceptor = DoubleCheck.provider(new SwitchingProvider<BaseUrlInterceptor>(this, 138));
    this.authInterceptor = DoubleCheck.provider(new SwitchingProvider<BaseUrlInterceptor>(this, 139));
    this.contentRetrofit = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 140));
    this.secondaryRetrofit = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 141));
    this.lambdaRetrofit = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 142));
    this.authRetrofit = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 143));
    this.downloadDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<DatabaseProvider>(this, 144));
    // The aliasing lines that follow read fields already set. Moved above the assignments they
    // read, they would copy null into the alias.
    this.apnRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<datasource.ApnRemoteDataSource>(this, 145));
    // dvrHelper and nowPlayingRepository hand out one and the same object.
    this.dvrHelper = this.nowPlayingRepository;
    // brandRepository and webRadioRepository hand out one and the same object.
    this.brandRepository = this.webRadioRepository;
    // scheduleRepository and appSettings hand out one and the same object.
    this.scheduleRepository = this.appSettings;
    // configRepository and homeRepository hand out one and the same object.
    this.configRepository = this.homeRepository;
  }

  // Builds a new ConnectivityGuard on each call, all over the one networkConnectivity repository,
  // so the guards are distinct objects over one repository.
  public ConnectivityGuard createNetworkMonitor() {
    return newConnectivityGuard();
  }

  // Each call makes a new UserAuthHolder over appConfig. It is distinct from the
  // userAuthHolderProvider singleton that the player connection and crash-report init use.
  public UserAuthHolder createUserRepository() {
    return newUserAuthHolder();
  }

  // Same construction as createUserRepository under a second name; the two never return the same
  // object.
  public UserAuthHolder userRepository() {
    return newUserAuthHolder();
  }

  // Makes a new GetAudioByIdUCImpl on each call, and with it a new GetAudioStateUCImpl,
  // IsFavoriteUC and GetDownloadStateForMediaUC. Only audioRepository and the stores beneath those
  // use cases are shared.
  public GetAudioByIdUCImpl createSourceFactory() {
    return newGetAudioByIdUCImpl();
  }

  // Identical to createSourceFactory: a fresh GetAudioByIdUCImpl per call.
  public GetAudioByIdUCImpl providesSourceFactory() {
    return newGetAudioByIdUCImpl();
  }

  // A third name for the same fresh GetAudioByIdUCImpl construction.
  public GetAudioByIdUCImpl createGetAudioByIdUC() {
    return newGetAudioByIdUCImpl();
  }

  // Each call builds a FetchSeriesByIdUCImpl over the shared SeriesRepositoryImpl and
  // SaveSeriesStateUCImpl, plus a new IsFavoriteUC and GetSeriesSeasonByIdUC. The Android Auto
  // series tree takes one of these.
  public FetchSeriesByIdUCImpl createMediaSourceFactory() {
    return newFetchSeriesByIdUCImpl();
  }

  // A fresh GetDownloadStateForMediaUC per call, over the shared LogRepositoryImpl and
  // ExoDownloadServiceDataSource.
  public GetDownloadStateForMediaUC createDownloadRepository() {
    return newGetDownloadStateForMediaUC();
  }

  // Same as createDownloadRepository under another name.
  public GetDownloadStateForMediaUC createGetDownloadStateForMediaUC() {
    return newGetDownloadStateForMediaUC();
  }

  // A fresh IsFavoriteUC per call, over appConfig and the shared favorites store.
  public IsFavoriteUC createTrackDownloader() {
    return newIsFavoriteUC();
  }

  // Same construction as createTrackDownloader.
  public IsFavoriteUC providesTrackDownloader() {
    return newIsFavoriteUC();
  }

  // A fresh SearchAudiosByProgramIdUseCase per call; the Android Auto program tree receives one
  // when the manager is built.
  public SearchAudiosByProgramIdUseCase createProgramEpisodesSource() {
    return newSearchAudiosByProgramIdUseCase();
  }

  // A fresh SearchAudiosBySeriesIdUseCase over ItemsRepository, with a new
  // UpdateAudiosWithProgressUCImpl each time.
  public SearchAudiosBySeriesIdUseCase createPlaylistSource() {
    return newSearchAudiosBySeriesIdUseCase();
  }

  public SearchAudiosBySeriesIdUseCase createSearchAudiosBySeriesIdUseCase() {
    return newSearchAudiosBySeriesIdUseCase();
  }

  // Makes a new BrandRepositoryImpl rather than returning the webRadioRepository singleton. It
  // shares the brand Retrofit and Room sources, but any state the repository object itself keeps
  // is its own.
  public BrandRepository createBrandSongSource() {
    return newBrandRepositoryImpl();
  }

  // A fresh WebRadiosUseCase per call, separate from the one kept in localPlaylistSource but over
  // the same WebRadioRepositoryImpl.
  public BrandFetcher createBrandFetcher() {
    return newWebRadiosUseCase();
  }

  // A fresh AudiosByCodeUseCase per call; each FavoritesLoader also gets one from here.
  public BrandContentFetcher createBrandContentFetcher() {
    return newAudiosByCodeUseCase();
  }

  // Each call builds a new GetSingleOnAirRadioUCImpl over the shared on-air radio and brand
  // repositories. alertServiceInstance calls it three times, once each for the root, radio and
  // search trees.
  public GetSingleOnAirRadioUseCase createGetSingleOnAirRadioUseCase() {
    return newGetSingleOnAirRadioUCImpl();
  }

  // A fresh TrackerRepositoryStore over the composite tracker.
  public TrackerRepositoryStore createTrackerRepositoryStore() {
    return newTrackerRepositoryStore();
  }

  // Static entry that forwards to a private instance method, the pattern every static create and
  // provides method here follows. It returns a fresh ScreenViewTracker over the composite tracker.
  public static ScreenViewTracker createDeviceIdHelper(AppComponent component) {
    return component.createDeviceIdHelperInstance();
  }

  private ScreenViewTracker createDeviceIdHelperInstance() {
    return newScreenViewTracker();
  }

  // Returns a new NavTracker. createRemoteLogger, providesRemoteLogger and createAccountHelper all
  // build it the same way, each call giving a separate object over the one composite tracker.
  public static NavTracker createRemoteLogger(AppComponent component) {
    return component.createRemoteLoggerInstance();
  }

  private NavTracker createRemoteLoggerInstance() {
    return newNavTracker();
  }

  // Same fresh NavTracker as createRemoteLogger.
  public static NavTracker providesRemoteLogger(AppComponent component) {
    return component.providesRemoteLoggerInstance();
  }

  private NavTracker providesRemoteLoggerInstance() {
    return newNavTracker();
  }

  // Same fresh NavTracker again, under a third name.
  public static NavTracker createAccountHelper(AppComponent component) {
    return component.createAccountHelperInstance();
  }

  private NavTracker createAccountHelperInstance() {
    return newNavTracker();
  }

  // Same fresh TrackerRepositoryStore as createTrackerRepositoryStore, reached statically.
  public static TrackerRepositoryStore createPermissionHelper(AppComponent component) {
    return component.createPermissionHelperInstance();
  }

  private TrackerRepositoryStore createPermissionHelperInstance() {
    return newTrackerRepositoryStore();
  }

  // A fresh CrashReportUCFactory over the shared CrashlyticsLogger; providesConfigRepository
  // builds the same kind.
  public static CrashReportUCFactory createScreenTracker(AppComponent component) {
    return component.createScreenTrackerInstance();
  }

  private CrashReportUCFactory createScreenTrackerInstance() {
    return newCrashReportUCFactory();
  }

  // A fresh UrlLogHolder over the shared URL repository adapter, the PackageNameResolver singleton
  // and the AppLogger.
  public static UrlLogHolder createPlaybackManager(AppComponent component) {
    return component.createPlaybackManagerInstance();
  }

  private UrlLogHolder createPlaybackManagerInstance() {
    return newUrlLogHolder();
  }

  // A fresh SetFavoriteUC per call, sharing appConfig and the favorites store with every
  // IsFavoriteUC.
  public static SetFavoriteUC createTrackRepository(AppComponent component) {
    return component.createTrackRepositoryInstance();
  }

  private SetFavoriteUC createTrackRepositoryInstance() {
    return newSetFavoriteUC();
  }

  // Same construction as createTrackRepository.
  public static SetFavoriteUC providesTrackRepository(AppComponent component) {
    return component.providesTrackRepositoryInstance();
  }

  private SetFavoriteUC providesTrackRepositoryInstance() {
    return newSetFavoriteUC();
  }

  // A fresh ToggleSeriesDownloadUC2, which also builds a new SetupDependencies,
  // TrackerRepositoryBinder and GetDownloadStateForMediaUC. The add and remove download use cases
  // it gets are the shared ones.
  public static ToggleSeriesDownloadUC2 createInitializer(AppComponent component) {
    return component.createInitializerInstance();
  }

  private ToggleSeriesDownloadUC2 createInitializerInstance() {
    return newToggleSeriesDownloadUC2();
  }

  // A fresh FavoritesLoader per call. Each builds new audio, series and playlist fetch use cases
  // and a new AudiosByCodeUseCase.
  public static FavoritesLoader createPlayerRepository(AppComponent component) {
    return component.createPlayerRepositoryInstance();
  }

  private FavoritesLoader createPlayerRepositoryInstance() {
    return newFavoritesLoader();
  }

  // A fresh SearchByKeywordUCImpl. The Android Auto search tree calls the private instance method
  // directly for each tree it makes.
  public static SearchByKeywordUCImpl createSearchRepository(AppComponent component) {
    return component.createSearchRepositoryInstance();
  }

  private SearchByKeywordUCImpl createSearchRepositoryInstance() {
    return newSearchByKeywordUCImpl();
  }

  // A fresh GetAudiosBySeriesSeasonIdUCImpl over audioRepository, with new progress and
  // download-state use cases.
  public static GetAudiosBySeriesSeasonIdUCImpl createEpisodesSource(AppComponent component) {
    return component.createEpisodesSourceInstance();
  }

  private GetAudiosBySeriesSeasonIdUCImpl createEpisodesSourceInstance() {
    return newGetAudiosBySeriesSeasonIdUCImpl();
  }

  // A fresh BuildApnUrlUCImpl, each with its own CryptographyInitializer. The URL, package-name,
  // app, device-type and token holders it takes are singletons.
  public static BuildApnUrlUCImpl createProfileHelper(AppComponent component) {
    return component.createProfileHelperInstance();
  }

  private BuildApnUrlUCImpl createProfileHelperInstance() {
    return newBuildApnUrlUCImpl();
  }

  // Unlike audioRepositoryHolderProvider, which the generic media source uses, this returns a new
  // AudioRepositoryHolder on each call, over the same audioRepository.
  public static AudioRepositoryHolder createContentLoader(AppComponent component) {
    return component.createContentLoaderInstance();
  }

  private AudioRepositoryHolder createContentLoaderInstance() {
    return newAudioRepositoryHolder();
  }

  // A fresh TrackerRepositoryWrapper over the composite tracker.
  public static TrackerRepositoryWrapper createNotificationHelper(AppComponent component) {
    return component.createNotificationHelperInstance();
  }

  private TrackerRepositoryWrapper createNotificationHelperInstance() {
    return newTrackerRepositoryWrapper();
  }

  // Builds a PackageNameResolver directly, bypassing packageNameResolverProvider, so the result is
  // never the singleton the other builders take.
  public static PackageNameResolver createTimeProvider() {
    return new PackageNameResolver();
  }

  // Same as createTimeProvider. EditPlayableUrlUC gets its resolver from here and so holds its own
  // instance.
  public static PackageNameResolver providesBuildConfigRepository() {
    return new PackageNameResolver();
  }

  /** The player's media source registry, shared with the media session service. */
  public static MediaSourceRegistry providesMediaSource(AppComponent component) {
    // Unlike the create methods, this returns the shared GenericMediaSource, the same instance the
    // player connection and the Android Auto trees hold.
    return component.providesMediaSourceInstance();
  }

  private MediaSourceRegistry providesMediaSourceInstance() {
    return playerSession.get();
  }

  // Returns the shared CompositeAnalyticsTracker rather than a fresh object.
  public static FavoritesListener providesSearchController(AppComponent component) {
    return component.providesSearchControllerInstance();
  }

  private FavoritesListener providesSearchControllerInstance() {
    // The service's TrackingUC is the tracker repository.
    return deviceIdProvider.get();
  }

  // A fresh CrashReportUCFactory, the same construction createScreenTracker uses.
  public static CrashReportUCFactory providesConfigRepository(AppComponent component) {
    return component.providesConfigRepositoryInstance();
  }

  private CrashReportUCFactory providesConfigRepositoryInstance() {
    return newCrashReportUCFactory();
  }

  // A new AudiWeb over the application on each call; inject is its only caller here.
  private AudiWeb applicationAudiWeb() {
    return new AudiWeb(appModule.application);
  }

  // A new AdsProvider over the application, made only for inject.
  private AdsProvider applicationAdsProvider() {
    return new AdsProvider(appModule.application);
  }

  // A fresh InitCrashReportUCImpl over the shared CrashlyticsLogger, the AppRepoHolder and the
  // UserAuthHolder singleton.
  private InitCrashReportUC applicationInitCrashReportUC() {
    return newInitCrashReportUCImpl();
  }

  // Builds InitSetupStateUCImpl, whose DjSyncLoginApnUseCase pulls in AuthImpl, so injecting the
  // application also builds the auth stack.
  private InitSetupStateUC applicationInitSetupStateUC() {
    return newInitSetupStateUCImpl();
  }

  // A fresh TrackerInitialize over the composite tracker.
  private TrackerInitialize applicationTrackerInitialize() {
    return newTrackerInitialize();
  }

  // Built inline rather than through a provider, so each inject makes a new
  // ObserveAndSaveDownloadedItemsUC. Its recordStore argument builds the DownloadManager stack if
  // that stack does not exist yet.
  private ObserveAndSaveDownloadedItemsUC applicationObserveAndSaveDownloadedItemsUC() {
    return new ObserveAndSaveDownloadedItemsUC(recordStore.get(), audioRepository.get());
  }

  // The private instance methods from here back the public providers. Each one either builds the
  // object or returns a private provider's get, in which case the public field and that provider
  // share the object.
  private MediaPlayerServiceConnection remoteSearchInstance() {
    return newMediaPlayerServiceConnection();
  }

  // The CmpConsentManager singleton serves as the PlayerServiceHost binding.
  private PlayerServiceHost connectivityHelperInstance() {
    return cmpConsentManagerProvider.get();
  }

  private MessagingManager bannerRepositoryInstance() {
    return firebaseMessagingManagerImplProvider.get();
  }

  private Auth<Context> contextProviderInstance() {
    return authImplProvider.get();
  }

  private OneSignalManager cookieStoreInstance() {
    return oneSignalManagerImplProvider.get();
  }

  private GetRemoteConfigUC fileStorageInstance() {
    return newGetRemoteConfigUCImpl();
  }

  private FavoritesListener deviceIdProviderInstance() {
    return compositeAnalyticsTrackerProvider.get();
  }

  private SearchRepository favoritesDaoInstance() {
    return itemsRepositoryProvider.get();
  }

  private SeriesSeasonRemoteSource seasonRepositoryInstance() {
    return seriesSeasonRemoteSourceProvider.get();
  }

  private WebViewSetupGateway networkConfigInstance() {
    return webViewAuthRepositoryProvider.get();
  }

  private NotificationRepository deviceSettingsInstance() {
    return notificationSourceAdapterProvider.get();
  }

  private FlagStore appSettingsInstance() {
    return appPrefsRepositoryProvider.get();
  }

  private SetupGateway appConfigInstance() {
    return userAuthRepositoryProvider.get();
  }

  private RecordStore geolocationRepositoryInstance() {
    // Both objects are made together inside this DoubleCheck. The RT DB source takes the shared
    // NetworkConnectivitySource, the same one PodcastTreeImpl and the connectivity repository use.
    return new app.data.records.FavoritesRepositoryImpl(new app.resume2.FavoritesFirebaseRtDbDataSourceImpl(networkConnectivitySourceProvider.get()));
  }

  private BrandRepository webRadioRepositoryInstance() {
    return brandRepositoryImplProvider.get();
  }

  private DvrHelper nowPlayingRepositoryInstance() {
    return onAirRadioManagerProvider.get();
  }

  private ResumeRepository serviceLookupInstance() {
    return resumeRepositoryImplProvider.get();
  }

  private PageLoader<Series> seriesRepositoryInstance() {
    return newSeriesRepositoryAdapterA();
  }

  private SuspendingTask podcastRepositoryInstance() {
    return newGenreFetcher();
  }

  private SongLoader podcastGenreRepositoryInstance() {
    return newSeriesRepositoryAdapterB();
  }

  private SaveSeriesStateUseCase listeningStateRepositoryInstance() {
    return newSaveSeriesStateUCImpl();
  }

  private GetLastAudiosBySectionUC listenedAudiosRepositoryInstance() {
    return newGetLastAudiosBySectionUCImpl();
  }

  private DeleteAllListenedAudiosHistoryUseCase audioHistoryRepositoryInstance() {
    return newDeleteAllListenedAudiosHistoryUCImpl();
  }

  private DeleteAudioFromSectionUseCase audioSectionRepositoryInstance() {
    return newDeleteAudioFromSectionUCImpl();
  }

  private AccountUseCase accountRepositoryInstance() {
    return newAccountUCImpl();
  }

  private GetOnairProgramUseCase programScheduleRepositoryInstance() {
    return newProgramUseCaseImpl();
  }

  private GetSingleProgramStateUseCase programStateRepositoryInstance() {
    return newSingleProgramStateUseCase();
  }

  private CurrentOnAirSongUseCase offlineRepositoryInstance() {
    return newCurrentOnAirSongUseCaseImpl();
  }

  private Logger2 downloadStoreInstance() {
    return logRepositoryImplProvider.get();
  }

  private AudioCheck downloadQueueInstance() {
    return newAddDownloadUC();
  }

  private NetworkConnectivityRepository networkConnectivityInstance() {
    return networkConnectivityRepositoryImplProvider.get();
  }

  private DownloadController2 playbackCacheInstance() {
    return newRemoveDownloadUC();
  }

  private PremiumObserverUseCase premiumObserverInstance() {
    return newPremiumObserverFactory();
  }

  private HomeRepository homeRepositoryInstance() {
    return homeRepositoryImplProvider.get();
  }

  private MediaSourceRegistry playerSessionInstance() {
    return genericMediaSourceProvider.get();
  }

  private RelatedAudiosLoader mediaSessionRepositoryInstance() {
    return newRelatedAudiosLoader();
  }

  private Cache downloadCacheInstance() {
    // The cache and the DownloadManager both read downloadDatabaseProvider, so they open one
    // DatabaseProvider.
    return dataModule.downloadCache(appModule.application, downloadDatabaseProvider.get());
  }

  private DataSource.Factory httpDataSourceFactoryInstance() {
    return dataModule.httpDataSourceFactory();
  }

  private DownloadManager exoPlayerDataSourceInstance() {
    // Arguments evaluate left to right: the DatabaseProvider is built first, the cache then reuses
    // it, and the HTTP factory comes next. SharedPreferences is fetched straight from dataModule
    // and is not held here.
    return dataModule.downloadManager(appModule.application, downloadDatabaseProvider.get(), downloadCache.get(), httpDataSourceFactory.get(), dataModule.sharedPreferences(appModule.application));
  }

  private DownloadNotificationHelper exoCacheDataSourceFactoryInstance() {
    return dataModule.downloadNotificationHelper(appModule.application);
  }

  private ScheduleRepository genreRepositoryInstance() {
    return scheduleRepositoryProvider.get();
  }

  private IntSuspendAction radioDataSourceInstance() {
    return programPageAdapterProvider.get();
  }

  private WebRadiosUseCase localPlaylistSourceInstance() {
    return newWebRadiosUseCase();
  }

  private AudiosByCodeUseCase localeSourceInstance() {
    return newAudiosByCodeUseCase();
  }

  private ProgramRepository speakerDaoInstance() {
    return programRepositoryProvider.get();
  }

  private PodcastSource recordStoreInstance() {
    return exoDownloadServiceDataSourceProvider.get();
  }

  private OneDatabase offlineDaoInstance() {
    return database.get();
  }

  private LongSuspendAction imageCacheInstance() {
    return programIdAdapterProvider.get();
  }

  private ResultListener imageProviderInstance() {
    return playerActionTrackerProvider.get();
  }

  private AnalyticsEvents searchRepoInstance() {
    return analyticsTrackerProvider.get();
  }

  private MediaEventListener trackMetadataRepositoryInstance() {
    return mediaEventTrackerProvider.get();
  }

  // Reads premiumObserver, remoteSearch, the generic media source and other shared singletons, so
  // the first get of alertService builds the player service connection as well.
  private AaLoadChildrenManager alertServiceInstance() {
    // The Android Auto browse tree. The root, podcast, radio, program and series trees are built
    // once: the program and series trees keep the program and order a listing set for the next one.
    BaseApplication application = (BaseApplication) appModule.application;
    // The root tree is passed to the podcast and radio trees, the recent browser and the search
    // tree; the program, series and genres trees reach it through those.
    media.browsetree.RootTree rootTree = new media.browsetree.RootTreeImpl(premiumObserver.get(), remoteSearch.get(), genericMediaSourceProvider.get(), createGetSingleOnAirRadioUseCase(), app.media.source.AudioMediaItemFactory.INSTANCE, application);
    // Takes the GenreFetcher and the series adapter A singletons.
    media.browsetree.PodcastTree podcastTree = new media.browsetree.PodcastTree2(rootTree, podcastRepository.get(), seriesRepository.get());
    // Its GetProgramsByBrandUseCase, WebRadiosUseCase and SingleBrandUseCase are made once here
    // and live as long as this tree.
    media.browsetree.RadioTree radioTree = new media.browsetree.RadioTreeImpl(rootTree, genericMediaSourceProvider.get(), createGetSingleOnAirRadioUseCase(), new programs.usecase.GetProgramsByBrandUseCase(programRepositoryProvider.get()), newWebRadiosUseCase(), new brands.SingleBrandUseCase(webRadioRepository.get()), app.media.source.AudioMediaItemFactory.INSTANCE);
    // Built over the radio tree rather than the root, with a fresh program-episodes search use
    // case.
    media.browsetree.ProgramTree programTree = new media.browsetree.ProgramTreeImpl(radioTree, genericMediaSourceProvider.get(), createProgramEpisodesSource());
    // Typed as SearchTreeSource. It is built over the podcast tree with a fresh
    // FetchSeriesByIdUCImpl, GetSeriesSeasonByIdUC and GetAudiosBySeriesSeasonIdUCImpl.
    media.browsetree.SearchTreeSource seriesTree = new media.browsetree.SeriesChildrenLoader(podcastTree, genericMediaSourceProvider.get(), createMediaSourceFactory(), newGetSeriesSeasonByIdUC(), newGetAudiosBySeriesSeasonIdUCImpl());
    // The first, second, third, fifth and sixth suppliers return the trees made above on every
    // call. The recent, genres and search suppliers build a new tree each time they are invoked,
    // along with a new GetPodcastByGenresUC, or a new keyword search use case, on-air use case and
    // EditPlayableUrlUC.
    return new media.browsetree.AndroidAutoLoadChildrenManagerImpl(
        () -> rootTree,
        () -> podcastTree,
        () -> radioTree,
        () -> new media.browsetree.RecentMediaBrowser(rootTree, genericMediaSourceProvider.get(), listenedAudiosRepository.get()),
        () -> programTree,
        () -> seriesTree,
        () -> new media.browsetree.GenresTreeImpl(podcastTree, new it.android.gedi.onepodcast.usecase.GetPodcastByGenresUC(podcastGenreRepository.get())),
        () -> new media.browsetree.SearchTreeImpl(rootTree, genericMediaSourceProvider.get(), createSearchRepositoryInstance(), createGetSingleOnAirRadioUseCase(), newEditPlayableUrlUC()));
  }

  private PlaybackSessionCallback mediaDaoInstance() {
    return tritonOsManagerProvider.get();
  }

  private AudioRepository audioRepositoryInstance() {
    return audioRepositoryImplProvider.get();
  }

  private PlaylistRepository playlistRepositoryInstance() {
    return playlistRepositoryProvider.get();
  }

  private OneDatabase databaseInstance() {
    // Called once, behind the database DoubleCheck; every DAO getter in this class goes through
    // database.get().
    return dataModule.database(appModule.application);
  }

  private Moshi moshiInstance() {
    // Moshi comes from configModule and is kept once by the moshi field.
    return configModule.moshi();
  }

  private BaseUrlInterceptor contentInterceptorInstance() {
    // Each interceptor is built from Moshi and a key string. Because it is a DoubleCheck
    // singleton, the object handed to the remote-config classes is the one contentRetrofit sends
    // requests through.
    return configModule.baseUrlInterceptor(moshi.get(), "appEndpoints");
  }

  private BaseUrlInterceptor secondaryInterceptorInstance() {
    return configModule.baseUrlInterceptor(moshi.get(), "appEndpoints2");
  }

  private BaseUrlInterceptor lambdaInterceptorInstance() {
    return configModule.baseUrlInterceptor(moshi.get(), "lambdaJwtEndpoints");
  }

  private BaseUrlInterceptor authInterceptorInstance() {
    return configModule.baseUrlInterceptor(moshi.get(), "authWebViewEndpoints");
  }

  private Retrofit contentRetrofitInstance() {
    // The four Retrofits differ only in their interceptor; all of them share one Moshi.
    return dataModule.retrofit(contentInterceptor.get(), moshi.get());
  }

  private Retrofit secondaryRetrofitInstance() {
    return dataModule.retrofit(secondaryInterceptor.get(), moshi.get());
  }

  private Retrofit lambdaRetrofitInstance() {
    return dataModule.retrofit(lambdaInterceptor.get(), moshi.get());
  }

  private Retrofit authRetrofitInstance() {
    return dataModule.retrofit(authInterceptor.get(), moshi.get());
  }

  private datasource.ApnRemoteDataSource apnRemoteDataSourceInstance() {
    // The APN API is created from secondaryRetrofit, so its requests go through the appEndpoints2
    // interceptor.
    return new apn.ApnGatewayRemoteSourceImpl(secondaryRetrofit.get().create(app.api.ApnApi.class));
  }

  private DatabaseProvider downloadDatabaseProviderInstance() {
    return dataModule.downloadDatabaseProvider(appModule.application);
  }

  private player.MediaPlayerServiceConnection newMediaPlayerServiceConnection() {
    // Arguments build in order. newPlaybackStateSaver runs second and makes eight fresh resume3
    // use cases for the saver; the later providers are shared singletons.
    return new player.MediaPlayerServiceConnection((BaseApplication) appModule.application, genericMediaSourceProvider.get(), newPlaybackStateSaver(), nowPlayingRepository.get(), searchRepo.get(), connectivityHelper.get(), offlineRepository.get(), tritonOsManagerProvider.get(), appSettings.get(), imageProvider.get(), mediaEventTrackerProvider.get(), newCrashReportUCFactory(), userAuthHolderProvider.get(), mediaSessionRepository.get(), premiumObserver.get());
  }

  private app.consent.impl.CmpConsentManager newCmpConsentManager() {
    // Chain of three singletons: the manager wraps CmpConsentAdapter, which wraps ConsentManager
    // over the application.
    return new app.consent.impl.CmpConsentManager(cmpConsentAdapterProvider.get());
  }

  private app.messaging.FirebaseMessagingManagerImpl newFirebaseMessagingManagerImpl() {
    // Gets a fresh GetSubscriptionsUseCase over the subscription Retrofit source and a fresh
    // FavoritesLoader, together with the shared AppPrefsRepository.
    return new app.messaging.FirebaseMessagingManagerImpl(newGetSubscriptionsUseCase(), newFavoritesLoader(), appSettings.get());
  }

  private auth.AuthImpl newAuthImpl() {
    // Makes fresh keep-sync, migrate, bind-device and JWT-check use cases and a TrackingForwarder.
    // The bind-device use case in turn makes its own unbind and APN login use cases. This runs
    // once, behind authImplProvider's DoubleCheck.
    return new auth.AuthImpl(firebaseAuthImplProvider.get(), remoteSourceImplProvider.get(), appConfig.get(), newKeepSyncUserUCImpl(), newMigrateLocalDbToRemoteUCImpl(), newBindDevice2ProfileUCImpl(), newCheckAuthJwtAndGetCustomUCImpl(), bannerRepository.get(), newTrackingForwarder(), trackerHolderProvider.get());
  }

  private app.onesignal.OneSignalManagerImpl newOneSignalManagerImpl() {
    return new app.onesignal.OneSignalManagerImpl();
  }

  private remoteconfig.GetRemoteConfigUCImpl newGetRemoteConfigUCImpl() {
    return new remoteconfig.GetRemoteConfigUCImpl(firebaseRemoteConfigDataSourceImplProvider.get());
  }

  private analytics.CompositeAnalyticsTracker newCompositeAnalyticsTracker() {
    // Takes the no-op tracker, the Firebase analytics source and the consent manager singleton.
    return new analytics.CompositeAnalyticsTracker(noOpAnalyticsTrackerProvider.get(), firebaseAnalyticsDataSourceProvider.get(), connectivityHelper.get());
  }

  private app.repository.ItemsRepository newItemsRepository() {
    return new app.repository.ItemsRepository(searchRetrofitSourceProvider.get(), networkConnectivity.get(), audioRoomSourceProvider.get());
  }

  private app.series.fetch.SeriesSeasonRemoteSource newSeriesSeasonRemoteSource() {
    return new app.series.fetch.SeriesSeasonRemoteSource(contentRepositoryProvider.get());
  }

  private app.auth2.WebViewAuthRepository newWebViewAuthRepository() {
    // The web-view auth API is created from authRetrofit.
    return new app.auth2.WebViewAuthRepository(authRetrofit.get().create(webauth.WebViewAuthRemoteSource.class));
  }

  private notification.NotificationSourceAdapter newNotificationSourceAdapter() {
    return new notification.NotificationSourceAdapter(notificationRoomSourceProvider.get());
  }

  private app.prefs.AppPrefsRepository newAppPrefsRepository() {
    return new app.prefs.AppPrefsRepository(appSettingsStoreProvider.get());
  }

  private app.auth2.UserAuthRepository newUserAuthRepository() {
    return new app.auth2.UserAuthRepository(userAuthRoomSourceProvider.get());
  }

  private app.repository.BrandRepositoryImpl newBrandRepositoryImpl() {
    return new app.repository.BrandRepositoryImpl(brandRetrofitSourceProvider.get(), brandRoomSourceProvider.get());
  }

  private app.dvr.OnAirRadioManager newOnAirRadioManager() {
    // The GetBrandsBySection made here lives as long as the manager. It reads the shared brand
    // repository and the remote-config repository.
    return new app.dvr.OnAirRadioManager(onAirRadioRepositoryImplProvider.get(), new app.usecase.GetBrandsBySection(webRadioRepository.get(), remoteConfigRepositoryImplProvider.get()));
  }

  private app.resume.ResumeRepositoryImpl newResumeRepositoryImpl() {
    return new app.resume.ResumeRepositoryImpl(podcastTreeImplProvider.get(), resumeListeningRoomSourceProvider.get());
  }

  private app.series.fetch.SeriesRepositoryAdapterA newSeriesRepositoryAdapterA() {
    return new app.series.fetch.SeriesRepositoryAdapterA(seriesRepositoryImplProvider.get());
  }

  private app.genre.GenreFetcher newGenreFetcher() {
    return new app.genre.GenreFetcher(genreRepositoryImplProvider.get());
  }

  private app.series.fetch.SeriesRepositoryAdapterB newSeriesRepositoryAdapterB() {
    return new app.series.fetch.SeriesRepositoryAdapterB(seriesRepositoryImplProvider.get());
  }

  private app.resume3.SaveSeriesStateUCImpl newSaveSeriesStateUCImpl() {
    return new app.resume3.SaveSeriesStateUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.resume3.GetLastAudiosBySectionUCImpl newGetLastAudiosBySectionUCImpl() {
    return new app.resume3.GetLastAudiosBySectionUCImpl(localeSource.get(), appConfig.get(), webRadioRepository.get(), newGetAudioByIdUCImpl(), serviceLookup.get());
  }

  private app.resume3.DeleteAllListenedAudiosHistoryUCImpl newDeleteAllListenedAudiosHistoryUCImpl() {
    return new app.resume3.DeleteAllListenedAudiosHistoryUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.resume3.DeleteAudioFromSectionUCImpl newDeleteAudioFromSectionUCImpl() {
    return new app.resume3.DeleteAudioFromSectionUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.usecase.account.AccountUCImpl newAccountUCImpl() {
    return new app.usecase.account.AccountUCImpl();
  }

  private app.onair.ProgramUseCaseImpl newProgramUseCaseImpl() {
    return new app.onair.ProgramUseCaseImpl(speakerDao.get());
  }

  private app.resume3.SingleProgramStateUseCase newSingleProgramStateUseCase() {
    return new app.resume3.SingleProgramStateUseCase(serviceLookup.get(), appConfig.get());
  }

  private app.onair.CurrentOnAirSongUseCaseImpl newCurrentOnAirSongUseCaseImpl() {
    return new app.onair.CurrentOnAirSongUseCaseImpl(onAirRadioRepositoryImplProvider.get());
  }

  private app.log.LogRepositoryImpl newLogRepositoryImpl() {
    return new app.log.LogRepositoryImpl(appLoggerProvider.get());
  }

  private app.download3.AddDownloadUC newAddDownloadUC() {
    return new app.download3.AddDownloadUC(recordStore.get(), audioRepository.get());
  }

  private app.network.impl.NetworkConnectivityRepositoryImpl newNetworkConnectivityRepositoryImpl() {
    return new app.network.impl.NetworkConnectivityRepositoryImpl(networkConnectivitySourceProvider.get());
  }

  private app.download3.RemoveDownloadUC newRemoveDownloadUC() {
    return new app.download3.RemoveDownloadUC(appModule.application, recordStore.get(), audioRepository.get());
  }

  private app.usecase.account.PremiumObserverFactory newPremiumObserverFactory() {
    return new app.usecase.account.PremiumObserverFactory(appConfig.get(), remoteSourceImplProvider.get());
  }

  private app.repository.HomeRepositoryImpl newHomeRepositoryImpl() {
    return new app.repository.HomeRepositoryImpl(homeRemoteRepositoryProvider.get());
  }

  private app.media.source.GenericMediaSource newGenericMediaSource() {
    // Arguments build left to right: premiumObserver, the on-air manager, a fresh
    // EditPlayableUrlUC, the on-air song use case, a fresh web radio detail use case and a program
    // finder over speakerDao. The AudioRepositoryHolder it takes is the singleton, not one from
    // createContentLoader.
    return new app.media.source.GenericMediaSource(app.media.source.AudioMediaItemFactory.INSTANCE, premiumObserver.get(), nowPlayingRepository.get(), newEditPlayableUrlUC(), offlineRepository.get(), newGetWebRadioDetailUCImpl(), new app.program.FindProgramByIdUC(speakerDao.get()), audioRepositoryHolderProvider.get(), (BaseApplication) appModule.application);
  }

  private app.audio2.RelatedAudiosLoader newRelatedAudiosLoader() {
    // Makes new audio-by-id and four search use cases and a ConnectivityGuard, all held once by
    // mediaSessionRepository.
    return new app.audio2.RelatedAudiosLoader(newGetAudioByIdUCImpl(), newSearchAudiosBySeriesIdUseCase(), newSearchAudiosByPlaylistIdUseCase(), newSearchAudiosByProgramIdUseCase(), newSearchAudiosByRubricUseCase(), newConnectivityGuard());
  }

  private scheduling.ScheduleRepository newScheduleRepository() {
    // Pairs the schedule Retrofit source, which itself takes the brand repository, with the
    // database's getDownloadDao().
    return new scheduling.ScheduleRepository(scheduleRetrofitSourceProvider.get(), database.get().getDownloadDao());
  }

  private program.adapter.ProgramPageAdapter newProgramPageAdapter() {
    return new program.adapter.ProgramPageAdapter(speakerDao.get());
  }

  private webradio.WebRadiosUseCase newWebRadiosUseCase() {
    return new webradio.WebRadiosUseCase(webRadioRepositoryImplProvider.get());
  }

  private webradio.AudiosByCodeUseCase newAudiosByCodeUseCase() {
    return new webradio.AudiosByCodeUseCase(webRadioRepositoryImplProvider.get());
  }

  private app.repository.ProgramRepository newProgramRepository() {
    return new app.repository.ProgramRepository(programRetrofitSourceProvider.get());
  }

  private app.download2.ExoDownloadServiceDataSource newExoDownloadServiceDataSource() {
    // Takes the DownloadManager, so building it builds the whole download stack.
    return new app.download2.ExoDownloadServiceDataSource((BaseApplication) appModule.application, exoPlayerDataSource.get(), appLoggerProvider.get());
  }

  private program.adapter.ProgramIdAdapter newProgramIdAdapter() {
    return new program.adapter.ProgramIdAdapter(speakerDao.get());
  }

  private tracking.PlayerActionTracker newPlayerActionTracker() {
    return new tracking.PlayerActionTracker(deviceIdProvider.get());
  }

  private app.analytics2.AnalyticsTracker newAnalyticsTracker() {
    // The seven recommendation use cases are constructed with no arguments, once per
    // AnalyticsTracker. The tracker shares the consent manager, the remote-config use case,
    // AuthImpl and appConfig with other users.
    return new app.analytics2.AnalyticsTracker(connectivityHelper.get(), new recommendation.SendEventDetailPageViewUseCase(), new recommendation.SendEventImpressionUseCase(), new recommendation.SendEventCheckpointUseCase(), new recommendation.SendEventClickOnRecommendationUseCase(), new recommendation.GetRecommendedUseCase(), new recommendation.GetContinuousListeningUseCase(), fileStorage.get(), new recommendation.DeleteUserUseCase(), contextProvider.get(), appConfig.get());
  }

  private app.repository.AudioRepositoryImpl newAudioRepositoryImpl() {
    return new app.repository.AudioRepositoryImpl(audioRetrofitSourceProvider.get(), audioRoomSourceProvider.get(), networkConnectivity.get());
  }

  private app.repository.PlaylistRepository newPlaylistRepository() {
    return new app.repository.PlaylistRepository(playlistRetrofitSourceProvider.get(), playlistRoomSourceProvider.get(), networkConnectivity.get());
  }

  private app.connectivity.ConnectivityGuard newConnectivityGuard() {
    return new app.connectivity.ConnectivityGuard(networkConnectivity.get());
  }

  private app.usecase.account.UserAuthHolder newUserAuthHolder() {
    return new app.usecase.account.UserAuthHolder(appConfig.get());
  }

  private app.audio.usecase.GetAudioByIdUCImpl newGetAudioByIdUCImpl() {
    // Each call builds three fresh helper use cases; only audioRepository is shared.
    return new app.audio.usecase.GetAudioByIdUCImpl(audioRepository.get(), newGetAudioStateUCImpl(), newIsFavoriteUC(), newGetDownloadStateForMediaUC());
  }

  private app.series.fetch.FetchSeriesByIdUCImpl newFetchSeriesByIdUCImpl() {
    return new app.series.fetch.FetchSeriesByIdUCImpl(seriesRepositoryImplProvider.get(), listeningStateRepository.get(), newIsFavoriteUC(), newGetSeriesSeasonByIdUC());
  }

  private app.download3.GetDownloadStateForMediaUC newGetDownloadStateForMediaUC() {
    return new app.download3.GetDownloadStateForMediaUC(downloadStore.get(), recordStore.get());
  }

  private app.favorites.IsFavoriteUC newIsFavoriteUC() {
    return new app.favorites.IsFavoriteUC(appConfig.get(), geolocationRepository.get());
  }

  private app.audio.usecase.SearchAudiosByProgramIdUseCase newSearchAudiosByProgramIdUseCase() {
    return new app.audio.usecase.SearchAudiosByProgramIdUseCase(favoritesDao.get(), newUpdateAudiosWithProgressUCImpl(), newGetDownloadStateForMediaUC());
  }

  private app.audio.usecase.SearchAudiosBySeriesIdUseCase newSearchAudiosBySeriesIdUseCase() {
    return new app.audio.usecase.SearchAudiosBySeriesIdUseCase(favoritesDao.get(), newUpdateAudiosWithProgressUCImpl());
  }

  private app.onair.GetSingleOnAirRadioUCImpl newGetSingleOnAirRadioUCImpl() {
    return new app.onair.GetSingleOnAirRadioUCImpl(onAirRadioRepositoryImplProvider.get(), webRadioRepository.get());
  }

  private tracking.TrackerRepositoryStore newTrackerRepositoryStore() {
    return new tracking.TrackerRepositoryStore(deviceIdProvider.get());
  }

  private tracking.ScreenViewTracker newScreenViewTracker() {
    return new tracking.ScreenViewTracker(deviceIdProvider.get());
  }

  private tracking.NavTracker newNavTracker() {
    return new tracking.NavTracker(deviceIdProvider.get());
  }

  private app.crashreport2.CrashReportUCFactory newCrashReportUCFactory() {
    return new app.crashreport2.CrashReportUCFactory(crashlyticsLoggerProvider.get());
  }

  private app.url.UrlLogHolder newUrlLogHolder() {
    return new app.url.UrlLogHolder(urlRepositoryAdapterProvider.get(), packageNameResolverProvider.get(), appLoggerProvider.get());
  }

  private app.favorites.SetFavoriteUC newSetFavoriteUC() {
    return new app.favorites.SetFavoriteUC(appConfig.get(), geolocationRepository.get());
  }

  private app.download3.ToggleSeriesDownloadUC2 newToggleSeriesDownloadUC2() {
    // Nine arguments, of which the SetupDependencies and the GetDownloadStateForMediaUC are new;
    // the rest come from shared providers.
    return new app.download3.ToggleSeriesDownloadUC2(downloadStore.get(), networkConnectivity.get(), newSetupDependencies(), downloadQueue.get(), playbackCache.get(), appConfig.get(), premiumObserver.get(), newGetDownloadStateForMediaUC(), packageNameResolverProvider.get());
  }

  private app.favorites.FavoritesLoader newFavoritesLoader() {
    // Builds fresh audio, series and playlist fetch use cases and an AudiosByCodeUseCase. The
    // favorites store, appConfig, ProgramIdAdapter and brand repository are shared.
    return new app.favorites.FavoritesLoader(appConfig.get(), geolocationRepository.get(), newGetAudioByIdUCImpl(), newFetchSeriesByIdUCImpl(), newFetchPlaylistByIdUCImpl(), imageCache.get(), createBrandContentFetcher(), webRadioRepository.get());
  }

  private app.search.impl.SearchByKeywordUCImpl newSearchByKeywordUCImpl() {
    return new app.search.impl.SearchByKeywordUCImpl(favoritesDao.get(), newGetAudioStateUCImpl());
  }

  private app.audio.usecase.GetAudiosBySeriesSeasonIdUCImpl newGetAudiosBySeriesSeasonIdUCImpl() {
    return new app.audio.usecase.GetAudiosBySeriesSeasonIdUCImpl(audioRepository.get(), newUpdateAudiosWithProgressUCImpl(), newGetDownloadStateForMediaUC());
  }

  private app.apn2.BuildApnUrlUCImpl newBuildApnUrlUCImpl() {
    // A new CryptographyInitializer per call; the other five arguments are singletons.
    return new app.apn2.BuildApnUrlUCImpl(urlRepositoryAdapterProvider.get(), packageNameResolverProvider.get(), newCryptographyInitializer(), appRepoHolderProvider.get(), deviceTypeRepoHolderProvider.get(), secretTokenProviderProvider.get());
  }

  private app.download3.AudioRepositoryHolder newAudioRepositoryHolder() {
    return new app.download3.AudioRepositoryHolder(audioRepository.get());
  }

  private tracking.TrackerRepositoryWrapper newTrackerRepositoryWrapper() {
    return new tracking.TrackerRepositoryWrapper(deviceIdProvider.get());
  }

  private app.crashreport2.InitCrashReportUCImpl newInitCrashReportUCImpl() {
    return new app.crashreport2.InitCrashReportUCImpl(crashlyticsLoggerProvider.get(), appRepoHolderProvider.get(), userAuthHolderProvider.get());
  }

  private app.setup.impl.InitSetupStateUCImpl newInitSetupStateUCImpl() {
    // Built for inject. Its DjSyncLoginApnUseCase pulls in AuthImpl and the BannerManager
    // singleton, and the remote-config repository it gets is the shared one.
    return new app.setup.impl.InitSetupStateUCImpl(newDjSyncLoginApnUseCase(), remoteConfigRepositoryImplProvider.get(), webRadioRepository.get(), newConnectivityGuard());
  }

  private tracking.TrackerInitialize newTrackerInitialize() {
    return new tracking.TrackerInitialize(deviceIdProvider.get());
  }

  private playback.PlaybackStateSaver newPlaybackStateSaver() {
    // Eight of its arguments are new resume3 use cases. The series-state, delete-from-section and
    // related-audios pieces are shared singletons.
    return new playback.PlaybackStateSaver(newSaveLastPlayingAudioUCImpl(), newLastPlayingAudioUseCase(), newSaveLastAudioBySectionUCImpl(), newSaveAudioStateUCImpl(), newSavePlaylistStateUCImpl(), listeningStateRepository.get(), newSaveProgramStateUCImpl(), audioSectionRepository.get(), newSaveLastSeriesUCImpl(), newSaveLastPlaylistUCImpl(), mediaSessionRepository.get());
  }

  private triton.TritonOsManager newTritonOsManager() {
    // The Triton repository takes a Room source over the queue DAO and a source over EventApi from
    // contentRetrofit. Both are made once, inside the manager's DoubleCheck.
    return new triton.TritonOsManager(new repository.TritonRepository(new app.triton.TritonOsRoomSource(database.get().getQueueDao()), new app.triton2.TritonOsSource(contentRetrofit.get().create(app.api.EventApi.class))));
  }

  private tracking.MediaEventTracker newMediaEventTracker() {
    return new tracking.MediaEventTracker(deviceIdProvider.get());
  }

  private app.consent3.CmpConsentAdapter newCmpConsentAdapter() {
    return new app.consent3.CmpConsentAdapter(consentManagerProvider.get());
  }

  private app.subscription.usecase.GetSubscriptionsUseCase newGetSubscriptionsUseCase() {
    return new app.subscription.usecase.GetSubscriptionsUseCase(fbSubscriptionRetrofitSourceProvider.get());
  }

  private auth.FirebaseAuthImpl newFirebaseAuthImpl() {
    return new auth.FirebaseAuthImpl();
  }

  private app.remote.source.RemoteSourceImpl newRemoteSourceImpl() {
    // Takes the shared APN gateway source, the same one FirebaseAnalyticsDataSource receives.
    return new app.remote.source.RemoteSourceImpl(apnRemoteDataSourceProvider.get());
  }

  private app.resume3.KeepSyncUserUCImpl newKeepSyncUserUCImpl() {
    return new app.resume3.KeepSyncUserUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.usecase.account.MigrateLocalDbToRemoteUCImpl newMigrateLocalDbToRemoteUCImpl() {
    return new app.usecase.account.MigrateLocalDbToRemoteUCImpl(serviceLookup.get(), appConfig.get(), audioHistoryRepository.get());
  }

  private app.auth.usecase.BindDevice2ProfileUCImpl newBindDevice2ProfileUCImpl() {
    return new app.auth.usecase.BindDevice2ProfileUCImpl(newUnbindDevice2ProfileUseCase(), newApnLoginUCImpl(), remoteSourceImplProvider.get(), appRepoHolderProvider.get(), secretTokenProviderProvider.get(), deviceTypeRepoHolderProvider.get(), connectivityMonitorProvider.get(), packageNameResolverProvider.get());
  }

  private auth.jwt.CheckAuthJwtAndGetCustomUCImpl newCheckAuthJwtAndGetCustomUCImpl() {
    return new auth.jwt.CheckAuthJwtAndGetCustomUCImpl(authRepositoryProvider.get(), secretTokenProviderProvider.get());
  }

  private tracking.TrackingForwarder newTrackingForwarder() {
    return new tracking.TrackingForwarder(deviceIdProvider.get());
  }

  private app.tracking.TrackerHolder newTrackerHolder() {
    return new app.tracking.TrackerHolder(new app.trackers.FirebaseRegistrationTracker());
  }

  private app.remoteconfig2.FirebaseRemoteConfigDataSourceImpl newFirebaseRemoteConfigDataSourceImpl() {
    // Receives the four interceptor singletons and Moshi, so any base URL it sets on them applies
    // to the matching Retrofit.
    return new app.remoteconfig2.FirebaseRemoteConfigDataSourceImpl(contentInterceptor.get(), secondaryInterceptor.get(), lambdaInterceptor.get(), authInterceptor.get(), moshi.get());
  }

  private app.analytics3.NoOpAnalyticsTracker newNoOpAnalyticsTracker() {
    return new app.analytics3.NoOpAnalyticsTracker();
  }

  private app.analytics3.FirebaseAnalyticsDataSource newFirebaseAnalyticsDataSource() {
    // Takes the shared APN source, so it and RemoteSourceImpl hold one object. It also takes
    // AppSettingsStore, which pulls in the download stack.
    return new app.analytics3.FirebaseAnalyticsDataSource(appLoggerProvider.get(), userAuthRoomSourceProvider.get(), appSettingsStoreProvider.get(), apnRemoteDataSourceProvider.get(), consentManagerProvider.get());
  }

  private app.remote.content.SearchRetrofitSource newSearchRetrofitSource() {
    return new app.remote.content.SearchRetrofitSource(contentRetrofit.get().create(app.api.SearchApi.class), brandRoomSourceProvider.get());
  }

  private app.audio.local.AudioRoomSource newAudioRoomSource() {
    // Reads the database's getEpisodeDao() and takes the brand Room source, SeriesRepositoryImpl,
    // the playlist repository and speakerDao, so building it builds those too.
    return new app.audio.local.AudioRoomSource(database.get().getEpisodeDao(), brandRoomSourceProvider.get(), seriesRepositoryImplProvider.get(), playlistRepository.get(), speakerDao.get());
  }

  private app.remote.content.ContentRepository newContentRepository() {
    return new app.remote.content.ContentRepository(contentRetrofit.get().create(app.api.SeriesSeasonApi.class), brandRoomSourceProvider.get());
  }

  private notification.room.NotificationRoomSource newNotificationRoomSource() {
    // Takes the database, its getSearchDao() and the application.
    return new notification.room.NotificationRoomSource(database.get(), database.get().getSearchDao(), appModule.application);
  }

  private app.settings2.AppSettingsStore newAppSettingsStore() {
    // SharedPreferences is read fresh from dataModule here, as in exoPlayerDataSourceInstance.
    return new app.settings2.AppSettingsStore(dataModule.sharedPreferences(appModule.application), recordStore.get());
  }

  private app.auth.UserAuthRoomSource newUserAuthRoomSource() {
    return new app.auth.UserAuthRoomSource(database.get().getCacheDao());
  }

  private app.remote.content.BrandRetrofitSource newBrandRetrofitSource() {
    return new app.remote.content.BrandRetrofitSource(contentRetrofit.get().create(app.api.BrandApi.class));
  }

  private brand.source.BrandRoomSource newBrandRoomSource() {
    return new brand.source.BrandRoomSource(database.get().getFavouriteDao());
  }

  private app.repository.OnAirRadioRepositoryImpl newOnAirRadioRepositoryImpl() {
    return new app.repository.OnAirRadioRepositoryImpl(brandAirplayRepositoryProvider.get());
  }

  private app.resume2.PodcastTreeImpl newPodcastTreeImpl() {
    return new app.resume2.PodcastTreeImpl(networkConnectivitySourceProvider.get());
  }

  private resume.ResumeListeningRoomSource newResumeListeningRoomSource() {
    // Takes the database itself and four of its DAOs, all from the one OneDatabase.
    return new resume.ResumeListeningRoomSource(database.get(), database.get().getSubscriptionDao(), database.get().getHistoryDao(), database.get().getBookmarkDao(), database.get().getGenreDao());
  }

  private app.repository.SeriesRepositoryImpl newSeriesRepositoryImpl() {
    return new app.repository.SeriesRepositoryImpl(seriesRetrofitSourceProvider.get(), contentRepositoryProvider.get());
  }

  private app.repository.GenreRepositoryImpl newGenreRepositoryImpl() {
    return new app.repository.GenreRepositoryImpl(genreRepositoryProvider.get());
  }

  private app.logging.AppLogger newAppLogger() {
    return new app.logging.AppLogger();
  }

  private app.remote.content.HomeRemoteRepository newHomeRemoteRepository() {
    return new app.remote.content.HomeRemoteRepository(contentRetrofit.get().create(app.api.DjHomeApi.class), brandRoomSourceProvider.get());
  }

  private app.audio2.EditPlayableUrlUC newEditPlayableUrlUC() {
    // Called by newGenericMediaSource and by each search tree the Android Auto manager makes. It
    // takes its PackageNameResolver from providesBuildConfigRepository, so that resolver is new
    // each time too.
    return new app.audio2.EditPlayableUrlUC(fileStorage.get(), urlRepositoryAdapterProvider.get(), providesBuildConfigRepository(), cmpConsentAdapterProvider.get(), appConfig.get(), appRepoHolderProvider.get(), appLoggerProvider.get());
  }

  private app.webradio.detail.GetWebRadioDetailUCImpl newGetWebRadioDetailUCImpl() {
    return new app.webradio.detail.GetWebRadioDetailUCImpl(webRadioRepositoryImplProvider.get(), newIsFavoriteUC());
  }

  private app.audio.usecase.SearchAudiosByPlaylistIdUseCase newSearchAudiosByPlaylistIdUseCase() {
    return new app.audio.usecase.SearchAudiosByPlaylistIdUseCase(favoritesDao.get(), newUpdateAudiosWithProgressUCImpl());
  }

  private app.audio.usecase.SearchAudiosByRubricUseCase newSearchAudiosByRubricUseCase() {
    return new app.audio.usecase.SearchAudiosByRubricUseCase(favoritesDao.get(), newUpdateAudiosWithProgressUCImpl());
  }

  private app.remote.content.ScheduleRetrofitSource newScheduleRetrofitSource() {
    return new app.remote.content.ScheduleRetrofitSource(contentRetrofit.get().create(app.api.ScheduleApi.class), webRadioRepository.get());
  }

  private app.repository.WebRadioRepositoryImpl newWebRadioRepositoryImpl() {
    return new app.repository.WebRadioRepositoryImpl(webRadioRetrofitSourceProvider.get());
  }

  private app.remote.content.ProgramRetrofitSource newProgramRetrofitSource() {
    return new app.remote.content.ProgramRetrofitSource(contentRetrofit.get().create(app.api.ProgramApi.class), brandRoomSourceProvider.get());
  }

  private app.remote.content.AudioRetrofitSource newAudioRetrofitSource() {
    return new app.remote.content.AudioRetrofitSource(contentRetrofit.get().create(app.api.AudioApi.class), brandRoomSourceProvider.get());
  }

  private app.remote.content.PlaylistRetrofitSource newPlaylistRetrofitSource() {
    return new app.remote.content.PlaylistRetrofitSource(contentRetrofit.get().create(app.api.PlaylistApi.class), brandRoomSourceProvider.get());
  }

  private app.playlist.PlaylistRoomSource newPlaylistRoomSource() {
    return new app.playlist.PlaylistRoomSource(database.get().getEpisodeDao(), webRadioRepository.get());
  }

  private app.resume3.GetAudioStateUCImpl newGetAudioStateUCImpl() {
    return new app.resume3.GetAudioStateUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.series.fetch.GetSeriesSeasonByIdUC newGetSeriesSeasonByIdUC() {
    return new app.series.fetch.GetSeriesSeasonByIdUC(seasonRepository.get());
  }

  private app.resume3.UpdateAudiosWithProgressUCImpl newUpdateAudiosWithProgressUCImpl() {
    return new app.resume3.UpdateAudiosWithProgressUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.logging4.CrashlyticsLogger newCrashlyticsLogger() {
    return new app.logging4.CrashlyticsLogger(crashlyticsDataSourceProvider.get());
  }

  private app.remote.UrlRepositoryAdapter newUrlRepositoryAdapter() {
    return new app.remote.UrlRepositoryAdapter(new datasource.UrlDataSource());
  }

  private app.config2.PackageNameResolver newPackageNameResolver() {
    return new app.config2.PackageNameResolver();
  }

  private app.setup.impl.SetupDependencies newSetupDependencies() {
    return new app.setup.impl.SetupDependencies(appSettings.get(), recordStore.get(), newTrackerRepositoryBinder());
  }

  private playlist.FetchPlaylistByIdUCImpl newFetchPlaylistByIdUCImpl() {
    return new playlist.FetchPlaylistByIdUCImpl(playlistRepository.get(), newSinglePlaylistStateUseCase(), newIsFavoriteUC());
  }

  private crypto.CryptographyInitializer newCryptographyInitializer() {
    // Each BuildApnUrlUCImpl gets its own CryptographyInitializer and CryptographyProvider.
    return new crypto.CryptographyInitializer(new security.CryptographyProvider(3));
  }

  private app.holder.AppRepoHolder newAppRepoHolder() {
    return new app.holder.AppRepoHolder(appSettings.get());
  }

  private app.holder.DeviceTypeRepoHolder newDeviceTypeRepoHolder() {
    return new app.holder.DeviceTypeRepoHolder(new device.DeviceTypeRepository(appModule.application));
  }

  private secret.SecretTokenProvider newSecretTokenProvider() {
    return new secret.SecretTokenProvider();
  }

  private app.auth.usecase.DjSyncLoginApnUseCase newDjSyncLoginApnUseCase() {
    return new app.auth.usecase.DjSyncLoginApnUseCase(contextProvider.get(), newApnLoginUCImpl(), newUnbindDevice2ProfileUseCase(), bannerManagerProvider.get());
  }

  private remoteconfig.RemoteConfigRepositoryImpl newRemoteConfigRepositoryImpl() {
    // Takes the content, secondary and lambda interceptors but not the auth one. The config file
    // it loads comes through contentRetrofit.
    return new remoteconfig.RemoteConfigRepositoryImpl(configFileSourceProvider.get(), newEmptyAppLinkHandler(), firebaseRemoteConfigDataSourceImplProvider.get(), contentInterceptor.get(), secondaryInterceptor.get(), lambdaInterceptor.get());
  }

  private app.resume3.SaveLastPlayingAudioUCImpl newSaveLastPlayingAudioUCImpl() {
    return new app.resume3.SaveLastPlayingAudioUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.resume3.LastPlayingAudioUseCase newLastPlayingAudioUseCase() {
    return new app.resume3.LastPlayingAudioUseCase(serviceLookup.get(), appConfig.get(), newGetSingleOnAirRadioUCImpl(), localeSource.get(), newGetAudioByIdUCImpl(), webRadioRepository.get());
  }

  private app.resume3.SaveLastAudioBySectionUCImpl newSaveLastAudioBySectionUCImpl() {
    return new app.resume3.SaveLastAudioBySectionUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.resume3.SaveAudioStateUCImpl newSaveAudioStateUCImpl() {
    return new app.resume3.SaveAudioStateUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.resume3.SavePlaylistStateUCImpl newSavePlaylistStateUCImpl() {
    return new app.resume3.SavePlaylistStateUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.resume3.SaveProgramStateUCImpl newSaveProgramStateUCImpl() {
    return new app.resume3.SaveProgramStateUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.resume3.SaveLastSeriesUCImpl newSaveLastSeriesUCImpl() {
    return new app.resume3.SaveLastSeriesUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.resume3.SaveLastPlaylistUCImpl newSaveLastPlaylistUCImpl() {
    return new app.resume3.SaveLastPlaylistUCImpl(serviceLookup.get(), appConfig.get());
  }

  private app.consent.ConsentManager newConsentManager() {
    return new app.consent.ConsentManager(appModule.application);
  }

  private app.subscription.FbSubscriptionRetrofitSource newFbSubscriptionRetrofitSource() {
    return new app.subscription.FbSubscriptionRetrofitSource(secondaryRetrofit.get().create(app.api.SubscriptionInfoApi.class));
  }

  private app.auth.usecase.UnbindDevice2ProfileUseCase newUnbindDevice2ProfileUseCase() {
    return new app.auth.usecase.UnbindDevice2ProfileUseCase(remoteSourceImplProvider.get(), appRepoHolderProvider.get(), secretTokenProviderProvider.get(), deviceTypeRepoHolderProvider.get(), connectivityMonitorProvider.get(), packageNameResolverProvider.get());
  }

  private app.auth.usecase.ApnLoginUCImpl newApnLoginUCImpl() {
    return new app.auth.usecase.ApnLoginUCImpl(remoteSourceImplProvider.get(), appRepoHolderProvider.get(), secretTokenProviderProvider.get(), deviceTypeRepoHolderProvider.get(), connectivityMonitorProvider.get(), appConfig.get(), packageNameResolverProvider.get());
  }

  private app.connectivity.ConnectivityMonitor newConnectivityMonitor() {
    return new app.connectivity.ConnectivityMonitor(networkConnectivity.get());
  }

  private repository.AuthRepository newAuthRepository() {
    return new repository.AuthRepository(lambdaRetrofitSourceProvider.get());
  }

  private app.remote.content.BrandAirplayRepository newBrandAirplayRepository() {
    // Creates two API proxies from the same contentRetrofit.
    return new app.remote.content.BrandAirplayRepository(contentRetrofit.get().create(app.api.OnAirRadioApi.class), contentRetrofit.get().create(app.api.BroadcastApi.class));
  }

  private connectivity.NetworkConnectivitySource newNetworkConnectivitySource() {
    return new connectivity.NetworkConnectivitySource(appModule.application);
  }

  private app.remote.content.SeriesRetrofitSource newSeriesRetrofitSource() {
    return new app.remote.content.SeriesRetrofitSource(contentRetrofit.get().create(app.api.SeriesApi.class), brandRoomSourceProvider.get());
  }

  private app.remote.content.GenreRepository newGenreRepository() {
    return new app.remote.content.GenreRepository(contentRetrofit.get().create(app.api.GenreApi.class));
  }

  private app.remote.content.WebRadioRetrofitSource newWebRadioRetrofitSource() {
    return new app.remote.content.WebRadioRetrofitSource(contentRetrofit.get().create(app.api.WebRadioApi.class));
  }

  private app.crashreport.CrashlyticsDataSource newCrashlyticsDataSource() {
    return new app.crashreport.CrashlyticsDataSource(appModule.application);
  }

  private tracking.TrackerRepositoryBinder newTrackerRepositoryBinder() {
    return new tracking.TrackerRepositoryBinder(deviceIdProvider.get());
  }

  private app.resume3.SinglePlaylistStateUseCase newSinglePlaylistStateUseCase() {
    return new app.resume3.SinglePlaylistStateUseCase(serviceLookup.get(), appConfig.get());
  }

  private banner.BannerManager newBannerManager() {
    return new banner.BannerManager();
  }

  private app.remoteconfig2.ConfigFileSource newConfigFileSource() {
    return new app.remoteconfig2.ConfigFileSource(contentRetrofit.get().create(app.api.RootItemsContinuation.class));
  }

  private misc.EmptyAppLinkHandler newEmptyAppLinkHandler() {
    return new misc.EmptyAppLinkHandler();
  }

  private app.remote.lambda.LambdaRetrofitSource newLambdaRetrofitSource() {
    // The only use of lambdaRetrofit, reached through the auth repository that each JWT check use
    // case reads.
    return new app.remote.lambda.LambdaRetrofitSource(lambdaRetrofit.get().create(app.api.JwtApi.class));
  }

  /** Makes the premium observer before the view-model members that share it are read. */
  public static void preparePremiumObserver(AppComponent component) {
    // Reading premiumObserver builds the PremiumObserverFactory and, through appConfig and the
    // remote source, the user-auth Room source and the APN gateway source with secondaryRetrofit.
    // Later gets return the same object.
    component.premiumObserver.get();
  }

  /** Starts the connectivity repository before a network monitor is made over it. */
  public static void prepareNetworkMonitor(AppComponent component) {
    // Builds NetworkConnectivityRepositoryImpl and its NetworkConnectivitySource from the
    // application. Each ConnectivityGuard made later wraps this same instance.
    component.networkConnectivity.get();
  }

  // Sets ten application fields. Four (remoteConfig, notificationRepository, consentUC,
  // oneSignalManager) are shared singletons; the other six are made new. A second inject call
  // would therefore replace those six with other instances while the four stay the same.
  @Override
  public void inject(DJApplication application) {
    application.audiWeb = applicationAudiWeb();
    // fileStorage.get() builds the Firebase remote-config data source with all four interceptors
    // and Moshi, so those exist from injection on.
    application.remoteConfig = fileStorage.get();
    application.notificationRepository = deviceSettings.get();
    application.adsProvider = applicationAdsProvider();
    // Builds or reuses the consent chain: CmpConsentManager, CmpConsentAdapter and ConsentManager
    // over the application.
    application.consentUC = connectivityHelper.get();
    application.initCrashReportUC = applicationInitCrashReportUC();
    // Building this pulls in AuthImpl, the remote-config repository and the brand repository ahead
    // of their other users.
    application.initSetupStateUC = applicationInitSetupStateUC();
    application.oneSignalManager = cookieStore.get();
    application.trackerInitialize = applicationTrackerInitialize();
    // recordStore's first get here builds the DownloadManager, the download cache and their
    // DatabaseProvider.
    application.observeAndSaveDownloadedItemsUC = applicationObserveAndSaveDownloadedItemsUC();
  }

  /** The fragment getContext() fix stays on: no module contributes to this set. */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.of();
  }

  /** The activity-retained components are built over this component. */
  @Override
  public AppComponent getLoaderEntryPoint() {
    return this;
  }

  /** The service components are built over this component. */
  @Override
  public AppComponent newComponentBuilder() {
    return this;
  }

  /** Dagger's switching provider: one class for every binding, picked by id. */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * The component whose builders get calls; each SwitchingProvider is tied to one component for
     * life.
     */
    private final AppComponent component;
    /**
     * Binding id fixed at construction, from 0 to 145 in this class.
     */
    private final int id;

    public SwitchingProvider(AppComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // One switch on the id. The case numbers must match the ids given in the AppComponent
      // constructor; since the (T) casts are unchecked, a wrong pairing surfaces only where the
      // object is used.
      switch (id) {
        case 0:
          return (T) component.remoteSearchInstance();
        case 1:
          return (T) component.connectivityHelperInstance();
        case 2:
          return (T) component.bannerRepositoryInstance();
        case 3:
          return (T) component.contextProviderInstance();
        case 4:
          return (T) component.cookieStoreInstance();
        case 5:
          return (T) component.fileStorageInstance();
        case 6:
          return (T) component.deviceIdProviderInstance();
        case 7:
          return (T) component.favoritesDaoInstance();
        case 8:
          return (T) component.seasonRepositoryInstance();
        case 9:
          return (T) component.networkConfigInstance();
        case 10:
          return (T) component.deviceSettingsInstance();
        case 11:
          return (T) component.appSettingsInstance();
        case 12:
          return (T) component.appConfigInstance();
        case 13:
          return (T) component.geolocationRepositoryInstance();
        case 14:
          return (T) component.webRadioRepositoryInstance();
        case 15:
          return (T) component.nowPlayingRepositoryInstance();
        case 16:
          return (T) component.serviceLookupInstance();
        case 17:
          return (T) component.seriesRepositoryInstance();
        case 18:
          return (T) component.podcastRepositoryInstance();
        case 19:
          return (T) component.podcastGenreRepositoryInstance();
        case 20:
          return (T) component.listeningStateRepositoryInstance();
        case 21:
          return (T) component.listenedAudiosRepositoryInstance();
        case 22:
          return (T) component.audioHistoryRepositoryInstance();
        case 23:
          return (T) component.audioSectionRepositoryInstance();
        case 24:
          return (T) component.accountRepositoryInstance();
        case 25:
          return (T) component.programScheduleRepositoryInstance();
        case 26:
          return (T) component.programStateRepositoryInstance();
        case 27:
          return (T) component.offlineRepositoryInstance();
        case 28:
          return (T) component.downloadStoreInstance();
        case 29:
          return (T) component.downloadQueueInstance();
        case 30:
          return (T) component.networkConnectivityInstance();
        case 31:
          return (T) component.playbackCacheInstance();
        case 32:
          return (T) component.premiumObserverInstance();
        case 33:
          return (T) component.homeRepositoryInstance();
        case 34:
          return (T) component.playerSessionInstance();
        case 35:
          return (T) component.mediaSessionRepositoryInstance();
        case 36:
          return (T) component.downloadCacheInstance();
        case 37:
          return (T) component.httpDataSourceFactoryInstance();
        case 38:
          return (T) component.exoPlayerDataSourceInstance();
        case 39:
          return (T) component.exoCacheDataSourceFactoryInstance();
        case 40:
          return (T) component.genreRepositoryInstance();
        case 41:
          return (T) component.radioDataSourceInstance();
        case 42:
          return (T) component.localPlaylistSourceInstance();
        case 43:
          return (T) component.localeSourceInstance();
        case 44:
          return (T) component.speakerDaoInstance();
        case 45:
          return (T) component.recordStoreInstance();
        case 46:
          return (T) component.offlineDaoInstance();
        case 47:
          return (T) component.imageCacheInstance();
        case 48:
          return (T) component.imageProviderInstance();
        case 49:
          return (T) component.searchRepoInstance();
        case 50:
          return (T) component.trackMetadataRepositoryInstance();
        case 51:
          return (T) component.alertServiceInstance();
        case 52:
          return (T) component.mediaDaoInstance();
        case 53:
          return (T) component.audioRepositoryInstance();
        case 54:
          return (T) component.playlistRepositoryInstance();
        // Ids 55 to 133 call the new builders directly, with no instance method in between.
        case 55:
          return (T) component.newCmpConsentManager();
        case 56:
          return (T) component.newFirebaseMessagingManagerImpl();
        case 57:
          return (T) component.newAuthImpl();
        case 58:
          return (T) component.newOneSignalManagerImpl();
        case 59:
          return (T) component.newCompositeAnalyticsTracker();
        case 60:
          return (T) component.newItemsRepository();
        case 61:
          return (T) component.newSeriesSeasonRemoteSource();
        case 62:
          return (T) component.newWebViewAuthRepository();
        case 63:
          return (T) component.newNotificationSourceAdapter();
        case 64:
          return (T) component.newAppPrefsRepository();
        case 65:
          return (T) component.newUserAuthRepository();
        case 66:
          return (T) component.newBrandRepositoryImpl();
        case 67:
          return (T) component.newOnAirRadioManager();
        case 68:
          return (T) component.newResumeRepositoryImpl();
        case 69:
          return (T) component.newLogRepositoryImpl();
        case 70:
          return (T) component.newNetworkConnectivityRepositoryImpl();
        case 71:
          return (T) component.newHomeRepositoryImpl();
        case 72:
          return (T) component.newGenericMediaSource();
        case 73:
          return (T) component.newScheduleRepository();
        case 74:
          return (T) component.newProgramPageAdapter();
        case 75:
          return (T) component.newProgramRepository();
        case 76:
          return (T) component.newExoDownloadServiceDataSource();
        case 77:
          return (T) component.newProgramIdAdapter();
        case 78:
          return (T) component.newPlayerActionTracker();
        case 79:
          return (T) component.newAnalyticsTracker();
        case 80:
          return (T) component.newAudioRepositoryImpl();
        case 81:
          return (T) component.newPlaylistRepository();
        case 82:
          return (T) component.newTritonOsManager();
        case 83:
          return (T) component.newMediaEventTracker();
        case 84:
          return (T) component.newUserAuthHolder();
        case 85:
          return (T) component.newCmpConsentAdapter();
        case 86:
          return (T) component.newFirebaseAuthImpl();
        case 87:
          return (T) component.newRemoteSourceImpl();
        case 88:
          return (T) component.newTrackerHolder();
        case 89:
          return (T) component.newFirebaseRemoteConfigDataSourceImpl();
        case 90:
          return (T) component.newNoOpAnalyticsTracker();
        case 91:
          return (T) component.newFirebaseAnalyticsDataSource();
        case 92:
          return (T) component.newSearchRetrofitSource();
        case 93:
          return (T) component.newAudioRoomSource();
        case 94:
          return (T) component.newContentRepository();
        case 95:
          return (T) component.newNotificationRoomSource();
        case 96:
          return (T) component.newAppSettingsStore();
        case 97:
          return (T) component.newUserAuthRoomSource();
        case 98:
          return (T) component.newBrandRetrofitSource();
        case 99:
          return (T) component.newBrandRoomSource();
        case 100:
          return (T) component.newOnAirRadioRepositoryImpl();
        case 101:
          return (T) component.newPodcastTreeImpl();
        case 102:
          return (T) component.newResumeListeningRoomSource();
        case 103:
          return (T) component.newSeriesRepositoryImpl();
        case 104:
          return (T) component.newGenreRepositoryImpl();
        case 105:
          return (T) component.newAppLogger();
        case 106:
          return (T) component.newHomeRemoteRepository();
        case 107:
          return (T) component.newAudioRepositoryHolder();
        case 108:
          return (T) component.newScheduleRetrofitSource();
        case 109:
          return (T) component.newWebRadioRepositoryImpl();
        case 110:
          return (T) component.newProgramRetrofitSource();
        case 111:
          return (T) component.newAudioRetrofitSource();
        case 112:
          return (T) component.newPlaylistRetrofitSource();
        case 113:
          return (T) component.newPlaylistRoomSource();
        case 114:
          return (T) component.newCrashlyticsLogger();
        case 115:
          return (T) component.newUrlRepositoryAdapter();
        case 116:
          return (T) component.newPackageNameResolver();
        case 117:
          return (T) component.newAppRepoHolder();
        case 118:
          return (T) component.newDeviceTypeRepoHolder();
        case 119:
          return (T) component.newSecretTokenProvider();
        case 120:
          return (T) component.newRemoteConfigRepositoryImpl();
        case 121:
          return (T) component.newConsentManager();
        case 122:
          return (T) component.newFbSubscriptionRetrofitSource();
        case 123:
          return (T) component.newConnectivityMonitor();
        case 124:
          return (T) component.newAuthRepository();
        case 125:
          return (T) component.newBrandAirplayRepository();
        case 126:
          return (T) component.newNetworkConnectivitySource();
        case 127:
          return (T) component.newSeriesRetrofitSource();
        case 128:
          return (T) component.newGenreRepository();
        case 129:
          return (T) component.newWebRadioRetrofitSource();
        case 130:
          return (T) component.newCrashlyticsDataSource();
        case 131:
          return (T) component.newBannerManager();
        case 132:
          return (T) component.newConfigFileSource();
        case 133:
          return (T) component.newLambdaRetrofitSource();
        // Ids 134 to 145 go through the module-backed instance methods.
        case 134:
          return (T) component.databaseInstance();
        case 135:
          return (T) component.moshiInstance();
        case 136:
          return (T) component.contentInterceptorInstance();
        case 137:
          return (T) component.secondaryInterceptorInstance();
        case 138:
          return (T) component.lambdaInterceptorInstance();
        case 139:
          return (T) component.authInterceptorInstance();
        case 140:
          return (T) component.contentRetrofitInstance();
        case 141:
          return (T) component.secondaryRetrofitInstance();
        case 142:
          return (T) component.lambdaRetrofitInstance();
        case 143:
          return (T) component.authRetrofitInstance();
        case 144:
          return (T) component.downloadDatabaseProviderInstance();
        case 145:
          return (T) component.apnRemoteDataSourceInstance();
        default:
          // Any id outside 0 to 145 ends here; no constructor call in this class passes such an
          // id.
          throw new AssertionError(id);
      }
    }
  }
}
