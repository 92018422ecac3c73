/*
 * Holds the flag store and tracker provider passed into setup.
 */
package app.setup.impl

import app.settings.FlagStore
import tracking.TrackerRepositoryProvider

class AppDependencies(
    val appRepository: FlagStore,
    val trackerAutoPlayUC: TrackerRepositoryProvider
)
