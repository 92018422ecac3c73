package app.component;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks the app's components (the singleton, activity, fragment, service and view-model ones).
 * EntryPoints.get casts an entry point straight from an object that carries it.
 */
public interface ComponentMarker extends GeneratedComponent {
}
