/*
 * Holds an optional background image plus title and body text colours, all strings that default to
 * null.
 */
package app.notification

class BackgroundImageLayout(
    val image: String? = null,
    val titleTextColor: String? = null,
    val bodyTextColor: String? = null
)
