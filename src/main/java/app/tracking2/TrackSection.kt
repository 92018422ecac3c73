/*
 * Two singleton sections, so a when over them needs no else branch.
 */
package app.tracking2

sealed class TrackSection {
    object Primary : TrackSection()
    object Secondary : TrackSection()
}
