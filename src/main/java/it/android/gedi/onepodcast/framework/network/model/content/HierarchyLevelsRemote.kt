package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.JsonClass

/**
 * The analytics hierarchy of an item (its "ga" object), up to six levels, any of them absent.
 */
@JsonClass(generateAdapter = true)
data class HierarchyLevelsRemote(
    val hierarchyLevel1: String? = null,
    val hierarchyLevel2: String? = null,
    val hierarchyLevel3: String? = null,
    val hierarchyLevel4: String? = null,
    val hierarchyLevel5: String? = null,
    val hierarchyLevel6: String? = null,
)
