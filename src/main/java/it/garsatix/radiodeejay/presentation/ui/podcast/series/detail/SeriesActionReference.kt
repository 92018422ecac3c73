/*
 * Function reference that forwards each UI event to onUiEvent on its bound receiver, which must be
 * a SeriesDetailVM or the cast throws.
 */
package it.garsatix.radiodeejay.presentation.ui.podcast.series.detail

import kotlin.jvm.internal.FunctionReferenceImpl
import base.viewmodel.BaseViewModel

class SeriesActionReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (BaseViewModel.UiEvent) -> Unit
    {
        override fun invoke(p0: BaseViewModel.UiEvent) {
           (boundReceiver as SeriesDetailVM).onUiEvent(p0)
        }
    }
