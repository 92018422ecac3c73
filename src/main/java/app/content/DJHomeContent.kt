/*
 * Pairs a list of featured programs with a list of podcast series as one value.
 */
package app.content

import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series

data class DJHomeContent(
    val programsFeatured: List<Program>,
    val podcast: List<Series>
)
