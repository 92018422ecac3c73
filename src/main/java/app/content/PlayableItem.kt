/*
 * Minimal contract for something playable: a display name, a numeric id and a URL that may be
 * null.
 */
package app.content

interface PlayableItem {

    fun displayName(): String
    fun retrieveUrl(): String?

    val id: Long
}
