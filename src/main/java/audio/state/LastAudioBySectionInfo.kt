/*
 * Value pair of a string id and its ContentType, compared field by field.
 */
package audio.state

import app.navigation.ContentType

data class LastAudioBySectionInfo(
    val id: String,
    val type: ContentType
)
