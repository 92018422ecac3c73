/*
 * Value object that pairs a library name with a version string and implements LibraryVersionInfo.
 * equals, hashCode and toString use both fields. equals accepts any LibraryVersionInfo and
 * compares it through its getters, not by class.
 */
package library.version;

import app.misc.CodecHelper;

public final class LibraryVersion extends LibraryVersionInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is rejected when null; libraryName is stored as given.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override // library.version.LibraryVersionInfo
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override // library.version.LibraryVersionInfo
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof LibraryVersionInfo) {
                LibraryVersionInfo libraryVersionInfo = (LibraryVersionInfo) obj;
                if (this.libraryName.equals(libraryVersionInfo.getLibraryName()) && this.version.equals(libraryVersionInfo.getVersion())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the name hash with the constant 1000003 and then XORs in the version hash. Because
        // the last step is an XOR, two equal names give different results exactly when their
        // version hashes differ.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        // CodecHelper.appendBoth finishes the text with the version and the closing brace.
        return CodecHelper.appendBoth(builder, this.version, "}");
    }
}
