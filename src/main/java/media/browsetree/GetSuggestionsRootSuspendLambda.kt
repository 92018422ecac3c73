/*
 * Sends the root tree's suggestions children to the channel each time the manager's ready flow
 * emits true, suspending while that flow is collected.
 */
package media.browsetree

import app.tasks.ResultItem
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import media.model.MediaItem

internal suspend fun getSuggestionsRootSuspendLambda(
    manager: AndroidAutoLoadChildrenManagerImpl,
    channel: SendChannel<ResultItem<MediaItem>>,
) = manager.readyState.filter { it }
    .collectLatest {
        // trySend never suspends, so a full or closed channel gets nothing.
        channel.trySend(manager.rootTree.get().getSuggestionsChildren())
    }
