/*
 * Forwards clicks on views to one of three controller handlers. The handler is picked by kind,
 * which also decides the type the stored controller is cast to.
 */
package account.ui;

import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;

import it.garsatix.radiodeejay.presentation.ui.account.AccountController;
import it.garsatix.radiodeejay.presentation.ui.account.download.DownloadController;
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileController;

public final class ControllerClickListener implements View.OnClickListener {

    public final int kind;
    public final TypedEpoxyController controller;

    public ControllerClickListener(TypedEpoxyController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Example: kind 1 calls DownloadController.onSeeAllSeriesClick. Any value other than 0 or
        // 1 reaches ProfileController.onLoginClick. The controller must match the chosen type, or
        // the cast throws ClassCastException.
        switch (kind) {
            case 0: AccountController.onFavoritesClick((AccountController) controller, v); break;
            case 1: DownloadController.onSeeAllSeriesClick((DownloadController) controller, v); break;
            default: ProfileController.onLoginClick((ProfileController) controller, v); break;
        }
    }
}
