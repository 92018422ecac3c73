/*
 * Immutable brand record; only the encoded images may be null.
 */
package brand

data class BrandEntity(
    val id: String,
    val name: String,
    val description: String,
    val encodedImages: String?,
)
