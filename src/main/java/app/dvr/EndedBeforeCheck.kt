package app.dvr

import it.android.gedi.onepodcast.domain.model.content.OnAirRadio

class EndedBeforeCheck(
    val threshold: Long
) : (OnAirRadio) -> Boolean {

    // true for programs starting earlier than the threshold plus one second
    override fun invoke(p1: OnAirRadio): Boolean {
        // Example: threshold 60_000 matches starts up to 60_999, and keeps a start of 61_000.
        return p1.start.millis < threshold + 1_000
    }
}
