/*
 * Navigation direction that carries one web radio id. The constructor stores the id boxed in a
 * public map. getArguments copies it into a Bundle, and equals, hashCode and toString each read it
 * back through getWebRadioId.
 */
package app.args;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.content.MultiDispatcher;

import java.util.HashMap;

public final class ActionBigPlayerToPlaylistSongsWebRadio implements NavDirections {
    public final HashMap arguments;

    /**
     * The id is put into the map only here; getArguments and getWebRadioId read it back under the
     * same key.
     */
    public ActionBigPlayerToPlaylistSongsWebRadio(long webRadioId) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("webRadioId", Long.valueOf(webRadioId));
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("webRadioId")) {
            bundle.putLong("webRadioId", ((Long) this.arguments.get("webRadioId")).longValue());
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionBigPlayerToPlaylistSongsWebRadio.class != obj.getClass()) {
            return false;
        }
        ActionBigPlayerToPlaylistSongsWebRadio actionBigPlayerToPlaylistSongsWebRadio = (ActionBigPlayerToPlaylistSongsWebRadio) obj;
        // Two actions match when both have the key or both lack it, and their stored ids are
        // equal.
        if (this.arguments.containsKey("webRadioId") != actionBigPlayerToPlaylistSongsWebRadio.arguments.containsKey("webRadioId") || getWebRadioId() != actionBigPlayerToPlaylistSongsWebRadio.getWebRadioId()) {
            return false;
        }
        return true;
    }

    @Override
    public final int getActionId() {
        return 2131361862;
    }

    public final long getWebRadioId() {
        return ((Long) this.arguments.get("webRadioId")).longValue();
    }

    @Override
    public final int hashCode() {
        // The long id is folded to an int by xoring its high and low 32 bits, so id 5 gives 5.
        // That value is then combined with the action id.
        return MultiDispatcher.computeIndex(31, (int) (getWebRadioId() ^ (getWebRadioId() >>> 32)), 31, 2131361862);
    }

    @Override
    public final String toString() {
        return "ActionBigPlayerToPlaylistSongsWebRadio(actionId=2131361862){webRadioId=" + getWebRadioId() + "}";
    }
}
