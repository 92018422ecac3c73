package usecase

// The downloaded content use case under the name SeriesDetailSeeAllEpisodesVM gives it; the object
// graph builds one AudioRepositoryHolder for every screen that lists downloads.
typealias GetPodcastDownloadContentUC = app.download3.AudioRepositoryHolder
