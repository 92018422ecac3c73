package app.player

import android.view.View
import app.args.PlayerFragment

/**
 * The live page's click listener, picked by kind. Kind 1, the only one the code creates, is the
 * "more" button: it does what the page's binding does for that button.
 */
class PlayerClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as PlayerFragment).viewModel.onMoreClick()
        }
    }
}
