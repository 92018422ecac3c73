/*
 * Function reference that passes a Boolean to setVisible on its bound receiver, which must be an
 * EpisodeDetailVM or the cast throws.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import kotlin.jvm.internal.FunctionReferenceImpl

class EpisodeBooleanReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            (boundReceiver as EpisodeDetailVM).setVisible(p1)
        }
}
