package it.garsatix.radiodeejay.presentation.ui.radio

import it.android.gedi.onepodcast.domain.model.content.AudioContent

// Two audio lists count as equal when their ids match in the same order.
internal val ID_COMPARATOR: (Any, Any) -> Boolean = { old, new ->
    val oldIds = (old as List<AudioContent>).map { it.id }
    val newIds = (new as List<AudioContent>).map { it.id }
    oldIds == newIds
}
