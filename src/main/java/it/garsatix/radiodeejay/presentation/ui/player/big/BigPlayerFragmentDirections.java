/*
 * Builds the navigation directions the big player follows. The sleep timer and on-air playlist
 * routes carry only an action id, while the web radio playlist route wraps the radio's id in its
 * own directions type.
 */
package it.garsatix.radiodeejay.presentation.ui.player.big;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.args.ActionBigPlayerToPlaylistSongsWebRadio;
import it.garsatix.radiodeejay.R;

/** Safe Args directions of the big player (sleep timer and the two playlist dialogs). */
public final class BigPlayerFragmentDirections {
    /**
     * Holds only static factories, so it is never instantiated.
     */
    private BigPlayerFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionBigPlayerToSleepTimer() {
        return new ActionOnlyNavDirections(R.id.action_bigPlayer_to_sleepTimer);
    }

    @NonNull
    public static NavDirections actionBigPlayerToPlaylistSongsOnAir() {
        return new ActionOnlyNavDirections(R.id.action_bigPlayer_to_playlistSongsOnAir);
    }

    @NonNull
    public static ActionBigPlayerToPlaylistSongsWebRadio actionBigPlayerToPlaylistSongsWebRadio(long webRadioId) {
        return new ActionBigPlayerToPlaylistSongsWebRadio(webRadioId);
    }
}
