/*
 * Carries the id of the triggered action and an associated URL, both of which may be null.
 */
package app.notification

interface ActionResult {
    val actionId: String?
    val url: String?
}
