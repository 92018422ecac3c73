/*
 * Carries six optional string values, one per numbered level, each null when not supplied.
 */
package it.android.gedi.onepodcast.domain.model.content

import kotlinx.serialization.Serializable

/**
 * Works with both kotlinx.serialization and java.io serialization; fields missing from input
 * decode to null.
 */
@Serializable
data class HierarchyLevelAnalytics(
    val videoLivello1: String? = null,
    val videoLivello2: String? = null,
    val videoLivello3: String? = null,
    val videoLivello4: String? = null,
    val videoLivello5: String? = null,
    val videoLivello6: String? = null,
) : java.io.Serializable
