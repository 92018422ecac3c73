/*
 * Copies the six hierarchy levels of a remote record into HierarchyLevelAnalytics by position,
 * from level 1 to level 6, with no defaults or checks.
 */
package app.content.mapper

import it.android.gedi.onepodcast.domain.model.content.HierarchyLevelAnalytics
import it.android.gedi.onepodcast.framework.network.model.content.HierarchyLevelsRemote

fun HierarchyLevelsRemote.toDomain(): HierarchyLevelAnalytics =
    run {
        HierarchyLevelAnalytics(
            this.hierarchyLevel1,
            this.hierarchyLevel2,
            this.hierarchyLevel3,
            this.hierarchyLevel4,
            this.hierarchyLevel5,
            this.hierarchyLevel6
        )
    }
