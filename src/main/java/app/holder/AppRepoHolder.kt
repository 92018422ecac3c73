/*
 * Wraps a FlagStore, exposed under the name appRepository.
 */
package app.holder

import app.settings.FlagStore

class AppRepoHolder(val appRepository: FlagStore)
