/*
 * Keeps FlutterEngine objects in a map by string key behind a lazily created singleton; putting a
 * null engine removes that key's entry instead of storing null.
 */
package flutter.registry;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class EngineRegistry {
    public final HashMap engines = new HashMap();
    public static EngineRegistry instance;

    @NonNull
    public static EngineRegistry getInstance() {
        if(instance == null) {
            instance = new EngineRegistry();
        }
        return instance;
    }

    public final void putEngine(@NonNull String key, io.flutter.embedding.engine.FlutterEngine engine) {
        if (engine != null) {
            engines.put(key, engine);
        } else {
            engines.remove(key);
        }
    }
}
