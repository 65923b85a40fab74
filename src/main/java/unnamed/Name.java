/*
 * Immutable wrapper of one name segment, created only through identifier, which checks nothing;
 * equality, hash and toString use the wrapped string.
 */
package unnamed;

/**
 * One segment of a qualified name.
 */
public final class Name {

    private final String name;

    private Name(String name) {
        this.name = name;
    }

    public static Name identifier(String name) {
        return new Name(name);
    }

    public String asString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Name && name.equals(((Name) o).name));
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
