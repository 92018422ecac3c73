/*
 * Exposes an integer that is read from Version again on every access.
 */
package app.info

object AppInfo {
    val value: Int
        get() = Version.getValue()
}
