/*
 * Bundles a flag store and a podcast source as read-only properties passed together.
 */
package app.setup.impl

import app.settings.FlagStore
import app.podcast.source.PodcastSource
import tracking.TrackerRepositoryBinder

class SetupDependencies(
    val appRepository: FlagStore,
    val downloadRepository: PodcastSource,
    @Suppress("UNUSED_PARAMETER") trackDownloadOverWifiOnly: TrackerRepositoryBinder
)
