/*
 * Wraps a Kotlin radio check as a Java Predicate, as removeIf requires, returning its result
 * unchanged.
 */
package app.dvr

import it.android.gedi.onepodcast.domain.model.content.OnAirRadio
import java.util.function.Predicate

class PredicateAdapter(
    val function: (OnAirRadio) -> Boolean
) : Predicate<OnAirRadio> {

    override fun test(t: OnAirRadio): Boolean {
        return function.invoke(t)
    }
}
