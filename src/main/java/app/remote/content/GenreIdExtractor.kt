/*
 * Maps each content type to its value string.
 */
package app.remote.content

import app.navigation.ContentType

internal object GenreIdExtractor : (ContentType) -> String {
    override fun invoke(type: ContentType): String = type.value
}
