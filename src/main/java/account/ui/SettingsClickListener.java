/*
 * Routes a click to a notifications, delete-confirmation or favorite toggle handler on one of
 * three controllers. The route is chosen by kind, and the stored controller is cast to match that
 * handler.
 */
package account.ui;

import android.view.View;

import com.airbnb.epoxy.TypedEpoxyController;

import it.garsatix.radiodeejay.presentation.ui.account.AccountController;
import it.garsatix.radiodeejay.presentation.ui.account.profile.ProfileController;
import it.garsatix.radiodeejay.presentation.ui.account.settings.SettingsController;

public final class SettingsClickListener implements View.OnClickListener {

    public final int kind;
    public final TypedEpoxyController controller;

    public SettingsClickListener(TypedEpoxyController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Example: kind 0 calls AccountController.onNotificationsClick. Any value other than 0 or
        // 1 reaches SettingsController.onFavoriteOnAirToggled. A controller of the wrong type
        // makes the cast throw ClassCastException.
        switch (kind) {
            case 0: AccountController.onNotificationsClick((AccountController) controller, v); break;
            case 1: ProfileController.onConfirmDeleteClick((ProfileController) controller, v); break;
            default: SettingsController.onFavoriteOnAirToggled((SettingsController) controller, v); break;
        }
    }
}
