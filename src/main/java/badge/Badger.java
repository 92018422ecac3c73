package badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * This interface defines all operations related to the badge
 */
public interface Badger {
    /**
     * @param context        The context used to apply the badge.
     * @param componentName  The component the badge belongs to.
     * @param badgeCount     The badge count to apply.
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount)
            throws BadgerException;

    /**
     * @return The launchers supported by this badger.
     */
    List<String> getSupportLaunchers();
}
