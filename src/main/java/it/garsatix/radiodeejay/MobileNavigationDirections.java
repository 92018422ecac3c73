/*
 * Gives callers the global action that opens the big player from any screen.
 */
package it.garsatix.radiodeejay;

import androidx.annotation.NonNull;

import app.models.ActionGlobalBigPlayer;

/** Safe Args directions of mobile_navigation.xml's global actions. */
public final class MobileNavigationDirections {
    private MobileNavigationDirections() {
    }

    @NonNull
    public static ActionGlobalBigPlayer actionGlobalBigPlayer() {
        // Each call returns a new action object.
        return new ActionGlobalBigPlayer();
    }
}
