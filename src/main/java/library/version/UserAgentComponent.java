/*
 * Produces a user-agent style string made of name/version pairs. The set passed to the constructor
 * is joined once and cached. Each getUserAgent call appends the pairs currently held in the
 * LibraryVersionRegistry, which are read while locking the registry's set. A space separates the
 * registered pairs from the cached part.
 */
package library.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentComponent implements UserAgentSource {
    public final LibraryVersionRegistry versionRegistry;
    public final String versionString;

    public UserAgentComponent(Set<LibraryVersionInfo> set, LibraryVersionRegistry libraryVersionRegistry) {
        this.versionString = joinLibraryVersions(set);
        this.versionRegistry = libraryVersionRegistry;
    }

    /**
     * Joins the entries as name/version with a single space between them and none at the end. For
     * example, entries a 1 and b 2 give "a/1 b/2", and an empty set gives an empty string. The
     * order follows the set's iterator.
     */
    public static String joinLibraryVersions(Set<LibraryVersionInfo> set) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersionInfo> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersionInfo libraryVersionInfo = it.next();
            builder.append(libraryVersionInfo.getLibraryName());
            builder.append('/');
            builder.append(libraryVersionInfo.getVersion());
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override // library.version.UserAgentSource
    public final String getUserAgent() {
        Set<LibraryVersionInfo> registered;
        LibraryVersionRegistry libraryVersionRegistry = this.versionRegistry;
        synchronized (libraryVersionRegistry.libraryVersions) {
            registered = Collections.unmodifiableSet(libraryVersionRegistry.libraryVersions);
        }
        // With nothing registered, the cached string is returned alone and no separating space is
        // added.
        if (registered.isEmpty()) {
            return this.versionString;
        }
        StringBuilder builder = new StringBuilder().append(this.versionString).append(' ');
        Set<LibraryVersionInfo> registeredNow;
        // The registry set is read a second time here, so entries added after the emptiness check
        // are included.
        synchronized (libraryVersionRegistry.libraryVersions) {
            registeredNow = Collections.unmodifiableSet(libraryVersionRegistry.libraryVersions);
        }
        return builder.append(joinLibraryVersions(registeredNow)).toString();
    }
}
