package app.di2;

import account.ui.AccountFragmentInjector;
import account.notifications.NotificationsInjector;
import app.component.ComponentMarker;
import app.download.ui.DownloadFragmentInjector;
import dalriria.DalriRiaInjector;
import app.listeners2.ListenersInjector;
import app.profile.PrivacyPolicyInjector;
import app.profile.ProfileInjector;
import app.ui.resume.ResumeFragmentInjector;
import app.series.detail.ProgramDetailFragmentInjector;
import app.series.detail.SeriesDetailSeeAllEpisodesFragmentInjector;
import app.viewmodel.ViewModelFactoryProvider;
import app.extras.ExtrasInjector;
import app.effects.EffectsInjector;
import app.ui.observers.ObserversInjector;
import app.ui.dialog.OnAirDialogInjector;
import app.ui.dialog.WebRadioDialogInjector;
import app.player.PlayerInjector;
import app.podcast.PodcastInjector;
import podcast.genres.nav.GenresFragmentEntryPoint;
import podcast.genres.nav.PodcastByGenreFragmentEntryPoint;
import app.podcastseries.SeriesFragmentInjector;
import app.detail.EpisodeDetailFragmentInjector;
import app.detail.SeriesDetailFragmentInjector;
import podcast.seeall.navigation.SeeAllEpisodesFragmentInjector;
import podcast.seeall.navigation.SeeAllSeriesFragmentInjector;
import radio.ui.RadioInjector;
import programs.ProgramsFragmentInjector;
import seeall.fetch.SeeAllProgramEpisodesFragmentInjector;
import seeall.fetch.SeeAllProgramPillsFragmentInjector;
import seeall.fetch.SeeAllProgramsFragmentInjector;
import app.talk.TalkFragmentInjector;
import app.reload.ReloadInjector;
import app.search.nav.SearchFragmentInjector;
import search.SearchInjector;
import app.webradio.WebRadiosInjector;

/**
 * FragmentInjector extends this and, being final and concrete, must implement every inject method
 * declared by these interfaces, or compilation fails. Adding an interface here therefore means
 * adding its methods there. app.resume.hilt.ResumeFragmentInjector is written fully qualified
 * because its simple name is already taken by the app.ui.resume import; so are
 * app.ui.seeall.FragmentInjector and program.detail.ProgramDetailFragmentInjector.
 */
public abstract class MainComponentBase implements ViewModelFactoryProvider.FactoryEntryPoint, ComponentMarker, AccountFragmentInjector, DownloadFragmentInjector, ProgramDetailFragmentInjector, SeriesDetailSeeAllEpisodesFragmentInjector, DalriRiaInjector, ListenersInjector, app.ui.seeall.FragmentInjector, NotificationsInjector, PrivacyPolicyInjector, ProfileInjector, ResumeFragmentInjector, app.resume.hilt.ResumeFragmentInjector, ExtrasInjector, EffectsInjector, ObserversInjector, OnAirDialogInjector, WebRadioDialogInjector, PlayerInjector, PodcastInjector, GenresFragmentEntryPoint, PodcastByGenreFragmentEntryPoint, SeriesFragmentInjector, EpisodeDetailFragmentInjector, SeriesDetailFragmentInjector, SeeAllEpisodesFragmentInjector, SeeAllSeriesFragmentInjector, RadioInjector, ProgramsFragmentInjector, program.detail.ProgramDetailFragmentInjector, SeeAllProgramEpisodesFragmentInjector, SeeAllProgramPillsFragmentInjector, SeeAllProgramsFragmentInjector, TalkFragmentInjector, ReloadInjector, SearchFragmentInjector, SearchInjector, WebRadiosInjector {
}
