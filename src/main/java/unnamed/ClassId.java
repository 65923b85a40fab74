/*
 * Identifies a class by a dotted package name, a dotted class path inside that package (one
 * segment per nesting level) and a local flag. Factories build an id from a single dotted
 * top-level name or from a slash form where the last slash splits package from class path. The id
 * is immutable, and equals and hashCode cover all three fields. Accessors turn it back into the
 * slash form, a single dotted name, the outer or a nested id. Every null check routes through one
 * numbered error helper.
 */
package unnamed;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassId {

    public static void throwNullArgumentError(int i) {
        Object[] arguments = new Object[i == 5 || i == 6 || i == 7 || i == 9 || i == 13 || i == 14? 2 : 3];
        String message = i == 5 || i == 6 || i == 7 || i == 9 || i == 13 || i == 14
                ? "@NotNull method %s.%s must not return null"
                : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        // Slot 0 holds the parameter name for parameter codes and the class path for return codes;
        // code 0, used by fromFqName, falls to the default.
        switch (i) {
            case 1:
            case 3:
                arguments[0] = "packageFqName";
                break;
            case 2:
                arguments[0] = "relativeClassName";
                break;
            case 4:
                arguments[0] = "topLevelName";
                break;
            case 10:
                arguments[0] = "segment";
                break;
            case 8:
                arguments[0] = "name";
                break;
            case 5:
            case 6:
            case 7:
            case 9:
            case 13:
            case 14:
                arguments[0] = "kotlin/reflect/jvm/internal/impl/name/ClassId";
                break;
            case 11:
            case 12:
                arguments[0] = "string";
                break;
            default:
                arguments[0] = "topLevelFqName";
                break;
        }
        // Slot 1 holds the method name for return codes and the class path for every parameter
        // code.
        switch (i) {
            case 5:
                arguments[1] = "getPackageFqName";
                break;
            case 6:
                arguments[1] = "getRelativeClassName";
                break;
            case 7:
                arguments[1] = "getShortClassName";
                break;
            case 9:
                arguments[1] = "asSingleFqName";
                break;
            case 13:
            case 14:
                arguments[1] = "asString";
                break;
            default:
                arguments[1] = "kotlin/reflect/jvm/internal/impl/name/ClassId";
                break;
        }
        // Slot 2 exists only for parameter codes, since return codes allocate two slots; the
        // return cases therefore deliberately leave it alone.
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
                arguments[2] = "<init>";
                break;
            case 11:
            case 12:
                arguments[2] = "fromString";
                break;
            case 5:
            case 6:
            case 7:
            case 9:
            case 13:
            case 14:
                break;
            case 10:
                arguments[2] = "startsWith";
                break;
            case 8:
                arguments[2] = "createNestedClassId";
                break;
            default:
                arguments[2] = "topLevel";
                break;
        }
        String formatted = String.format(message, arguments);
        if (i != 5 && i != 6 && i != 7 && i != 9 && i != 13 && i != 14) {
            throw new IllegalArgumentException(formatted);
        } else {
            throw new IllegalStateException(formatted);
        }
    }

    /**
     * Dotted package name; a root name stands for the default package.
     */
    public final FqName packageFqName;
    /**
     * Dotted path of the class within the package, e.g. Outer.Inner for a nested class.
     */
    public final FqName relativeClassName;
    /**
     * Part of identity: two ids with the same names but different flags are not equal.
     */
    public final boolean local;

    /**
     * Builds a top-level, non-local class id; the null checks come after the delegating call
     * because Java requires this() to be the first statement.
     */
    public ClassId(@NotNull FqName packageFqName, @NotNull Name topLevelName) {
        this(packageFqName, FqName.topLevel(topLevelName), false);
        if (packageFqName == null) {
            throwNullArgumentError(3);
        }
        if (topLevelName == null) {
            throwNullArgumentError(4);
        }
    }

    public ClassId(
            @NotNull FqName packageFqName,
            @NotNull FqName relativeClassName,
            boolean local
    ) {
        if (packageFqName == null) {
            throwNullArgumentError(1);
        }
        if (relativeClassName == null) {
            throwNullArgumentError(2);
        }
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
        this.local = local;
    }

    @NotNull
    public static ClassId fromFqName(@NotNull FqName topLevelFqName) {
        if (topLevelFqName == null) {
            throwNullArgumentError(0);
        }
        return new ClassId(topLevelFqName.parent(), topLevelFqName.shortName());
    }

    @NotNull
    public static ClassId fromStringAndLocal(
            @NotNull String string,
            boolean local
    ) {
        if (string == null) {
            throwNullArgumentError(12);
        }
        // For "a/b/Outer.Inner", the package becomes a.b and the class path Outer.Inner; with no
        // slash, the whole string becomes the class path.
        String packageFqName = StringsKt.substringBeforeLast(string, '/', "").replace('/', '.');
        FqName classFqName = new FqName(StringsKt.substringAfterLast(string, '/', string));
        return new ClassId(new FqName(packageFqName), classFqName, local);
    }

    @NotNull
    public static ClassId fromString(@NotNull String string) {
        if (string == null) {
            throwNullArgumentError(11);
        }
        return fromStringAndLocal(string, false);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        //noinspection ConstantConditions
        if (other == null || getClass() != other.getClass() ||
                (!packageFqName.equals(((ClassId) other).packageFqName) || !relativeClassName.equals(((ClassId) other).relativeClassName) || local != ((ClassId) other).local)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three fields with multiplier 31, so ids that differ only in the local flag
        // usually hash differently.
        return (packageFqName.hashCode() * 31 + relativeClassName.hashCode()) * 31 +
                Boolean.valueOf(local).hashCode();
    }

    @Nullable
    public ClassId getOuterClassId() {
        // For Outer.Inner the parent is Outer, which gives the outer id in the same package with
        // the same flag; a top-level class has a root parent and yields null.
        FqName parent = relativeClassName.parent();
        if (parent.isRoot()) {
            return null;
        }
        return new ClassId(getPackageFqName(), parent, local);
    }

    @NotNull
    public FqName getPackageFqName() {
        FqName fqName = packageFqName;
        if (fqName == null) {
            throwNullArgumentError(5);
        }
        return fqName;
    }

    public boolean isLocal() {
        return local;
    }

    @NotNull
    public FqName asSingleFqName() {
        // With the default package the relative name is already the full name; otherwise, for
        // example, a.b plus Outer.Inner gives a.b.Outer.Inner.
        if (packageFqName.isRoot()) {
            FqName fqName = relativeClassName;
            if (fqName == null) {
                throwNullArgumentError(9);
            }
            return fqName;
        }
        return new FqName(
                packageFqName.asString() + "." + relativeClassName.asString()
        );
    }

    public boolean isNestedClass() {
        // True when the relative path has more than one segment.
        return !relativeClassName.parent().isRoot();
    }

    @NotNull
    public String asString() {
        if (packageFqName.isRoot()) {
            String ret = relativeClassName.asString();
            if (ret == null) {
                throwNullArgumentError(13);
            }
            return ret;
        }
        // Inverse of fromString: package dots become slashes, then a slash, then the dotted class
        // path, e.g. a/b/Outer.Inner.
        String ret =
                packageFqName.asString().replace('.', '/') +
                        "/" + relativeClassName.asString();
        if (ret == null) {
            throwNullArgumentError(14);
        }
        return ret;
    }

    @NotNull
    public Name getShortClassName() {
        // Last segment of the class path, e.g. Inner for Outer.Inner.
        Name shortName = relativeClassName.shortName();
        if (shortName == null) {
            throwNullArgumentError(7);
        }
        return shortName;
    }

    @NotNull
    public ClassId createNestedClassId(@NotNull Name name) {
        if (name == null) {
            throwNullArgumentError(8);
        }
        // Appends the name to the class path, keeping the package and the local flag.
        return new ClassId(getPackageFqName(), relativeClassName.child(name), local);
    }

    @NotNull
    public FqName getRelativeClassName() {
        FqName fqName = relativeClassName;
        if (fqName == null) {
            throwNullArgumentError(6);
        }
        return fqName;
    }

    @Override
    public String toString() {
        // Adds a leading slash for default-package ids, so the output always contains a slash,
        // just as the package-qualified form does.
        return packageFqName.isRoot() ? "/" + asString() : asString();
    }

}
