package app.content

import app.navigation.ParentType

/**
 * Parent info
 */
data class ParentInfo(val type: ParentType, val id: Long)
