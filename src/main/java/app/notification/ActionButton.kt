/*
 * Describes a notification action button by id, text and icon, each of which may be null.
 */
package app.notification

interface ActionButton {
    val id: String?
    val text: String?
    val icon: String?
}
