/*
 * Three outcome classes with no data; separate instances are never equal.
 */
package app.tracking2

sealed class TrackOutcome {
    class Success : TrackOutcome()

    class Failure() : TrackOutcome()

    class Cancelled() : TrackOutcome()
}
