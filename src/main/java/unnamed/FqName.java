/*
 * Immutable dotted name with navigation: parent strips the last segment, shortName takes it, and
 * child appends one; equality and hashing use the string alone.
 */
package unnamed;

/**
 * A dot-separated qualified name such as "a.b.C"; the root name is "".
 */
public final class FqName {

    public static final FqName ROOT = new FqName("");

    private final String fqName;

    public FqName(String fqName) {
        this.fqName = fqName;
    }

    public static FqName topLevel(Name shortName) {
        return new FqName(shortName.asString());
    }

    public String asString() {
        return fqName;
    }

    public boolean isRoot() {
        return fqName.isEmpty();
    }

    public FqName parent() {
        if (isRoot()) {
            throw new IllegalStateException("root");
        }
        int dot = fqName.lastIndexOf('.');
        // With no dot the parent is ROOT, e.g. "a.b.C" gives "a.b" and "C" gives ROOT.
        return dot < 0 ? ROOT : new FqName(fqName.substring(0, dot));
    }

    public Name shortName() {
        // On ROOT, lastIndexOf returns -1, so this yields a Name of the empty string.
        return Name.identifier(fqName.substring(fqName.lastIndexOf('.') + 1));
    }

    public FqName child(Name name) {
        // A child of ROOT gets no leading dot.
        return new FqName(isRoot() ? name.asString() : fqName + "." + name.asString());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof FqName && fqName.equals(((FqName) o).fqName));
    }

    @Override
    public int hashCode() {
        return fqName.hashCode();
    }

    @Override
    public String toString() {
        return fqName;
    }
}
