package app.listeners2

import android.app.Dialog
import androidx.lifecycle.viewModelScope
import it.garsatix.radiodeejay.presentation.ui.account.favorites.FavoritesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind 0 expects a Dialog and returns Unit; the kind returning a Boolean is NavController's.
 */
class FavoritesDialogFunction(private val target:Any, private val kind:Int):(Any?)->Any {

     override fun invoke( value :Any?): Any {
     if(kind==0){
         val dialog = value as Dialog
         val fragment = target as FavoritesFragment
         val viewModel = fragment.viewModel
         // Runs on IO in the view model's scope.
         viewModel.viewModelScope.launch(
             Dispatchers.IO,
             block = FavoritesDialogCoroutine(viewModel, dialog, null)
         )
         return Unit

    }else{
     // The other kind is NavController's own back-stack predicate (FavoritesDialogFunctionLibraryCallbacks).
     throw IllegalArgumentException("kind $kind is not the favourites dialog")
    }
  }
}
