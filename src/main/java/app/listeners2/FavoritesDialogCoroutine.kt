package app.listeners2

import android.app.Dialog
import app.resume.hilt.RemoveAllResumeJob
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesVM
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The "delete all favourites" confirm: clears the user's favourites and closes the dialog once the
 * store reports Ready; other states, failures included, leave it open (as for the listening history).
 */
class FavoritesDialogCoroutine(
    private val viewModel: FavoritesVM,
    private val dialog: Dialog,
    // The completion slot of the coroutine's constructor; callers pass null.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deleteAllFavorites().collect(RemoveAllResumeJob.DialogDismissCollector(dialog))
    }
}
