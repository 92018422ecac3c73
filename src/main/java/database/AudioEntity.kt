/*
 * Holds one audio item's data: id, content type, brand, texts, encoded images, an optional parent
 * link, date, duration, media URLs, encoded Triton data and pay type.
 */
package database

import app.navigation.ContentType
import app.navigation.PayType

data class AudioEntity(
    val id: Long,
    val type: ContentType,
    val brandId: String,
    val name: String,
    val description: String,
    val encodedImages: String?,

    val parentId: Long?,
    val parentName: String?,
    val parentType: AudioParentEntity.ParentKind?,

    val date: String?,
    val duration: Int,
    val mp3Url: String?,
    val url: String?,
    val encodedTriton: String?,
    val pay: PayType
)
