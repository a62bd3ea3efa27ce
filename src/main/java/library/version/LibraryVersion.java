/*
 * Value pairing a library name with a version string, whose equality, hash and text form are built
 * from both fields.
 */
package library.version;

import app.util.ToStringUtil;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version fails at construction with a NullPointerException carrying the message
        // "Null version".
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion other = (LibraryVersion) o;
            String otherName = other.libraryName;
            // Two instances are equal only when both the names and the versions are equal by
            // String.equals.
            return !this.libraryName.equals(otherName) || !version.equals(other.version) ? false : result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 equals 1000003: the name hash is XORed with it, multiplied by it with int
        // overflow wrapping, and then XORed with the version hash.
        return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
    }

    @Override
    public final String toString() {
        // The version and the closing brace are passed to ToStringUtil.appendAndBuild, which
        // finishes the text after the name.
        return ToStringUtil.appendAndBuild(new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="), version, "}");
    }
}
