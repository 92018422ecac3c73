/*
 * Builds component definitions that publish a LibraryVersionInfo. The version comes either from
 * fixed strings or from a provider that reads it from a Context. Both definitions set builder type
 * 1. Only the Context variant declares Context as a dependency.
 */
package library.version;

import app.callbacks3.PlayerCallback;
import app.support.Unavailable;

import android.content.Context;

import components.ComponentDefinition;
import components.ComponentDependency;

public final class LibraryVersionComponents {

    /**
     * Computes a version string from a Context.
     */
    public interface ContextVersionProvider<T> {
        String provideVersion(Context context);
    }

    public static ComponentDefinition<?> createVersionComponent(String libraryName, String version) {
        // Built eagerly, so a null version throws NullPointerException here, while the definition
        // is being created.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        ComponentDefinition.DefinitionBuilder builder = ComponentDefinition.builder(LibraryVersionInfo.class);
        builder.type = 1;
        builder.factory = new PlayerCallback(libraryVersion, 7);
        return builder.build();
    }

    public static ComponentDefinition<?> createContextVersionComponent(String libraryName, ContextVersionProvider<Context> contextVersionProvider) {
        ComponentDefinition.DefinitionBuilder builder = ComponentDefinition.builder(LibraryVersionInfo.class);
        builder.type = 1;
        builder.add(ComponentDependency.of(Context.class));
        // The factory keeps the name and the provider rather than a prebuilt LibraryVersion.
        builder.factory = new Unavailable(2, libraryName, contextVersionProvider);
        return builder.build();
    }
}
