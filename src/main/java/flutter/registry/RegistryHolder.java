/*
 * Holds a volatile static instance slot and a map of entries.
 */
package flutter.registry;

import java.util.HashMap;

public final class RegistryHolder {
    public static volatile RegistryHolder instance;
    public final HashMap entries = new HashMap();
}
