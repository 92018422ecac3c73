package app.listeners2

// The branch the shrinker merged into FavoritesDialogFunction besides the favourites dialog's
// confirm: androidx.navigation's NavController back-stack predicate, which reads the controller's
// private backStackMap. The served navigation library holds the original; nothing in the app builds
// this one, so this file stays out of the build.
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class FavoritesDialogFunctionLibraryCallbacks(private val target: Any) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
     val destination = value as NavDestination
     val owner = target as NavController
         // Keeps only destinations whose id has no entry in the map.
         return !owner.backStackMap.containsKey(destination.id)
    }
}
