package app.navigation

import androidx.navigation.NavDirections
import it.garsatix.radiodeejay.presentation.ui.MainActivity

// Navigates the activity's nav host; clicks outside a fragment (the mini player) use it.
fun MainActivity.navigateTo(directions: NavDirections) {
    navController.navigate(directions)
}
