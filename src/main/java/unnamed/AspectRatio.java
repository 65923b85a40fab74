/*
 * Reduces width-height pairs to lowest terms and hands out one shared instance per reduced pair
 * through a static cache keyed by the "w:h" text. The parse, fromSize and inverse methods all
 * build their results through create. Equality, hashing and ordering use the float quotient
 * width/height rather than the integer fields.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

/**
 * A class that describes the aspect ratio of, for example, a {@link SizeProvider SizeProvider}.
 * The class holds a width-height pair, and provides useful methods and algorithms.
 * Instances of this class are immutable.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AspectRatio implements Comparable<AspectRatio> {

    public final int width;
    public final int height;

    // create adds one entry per distinct reduced pair, and nothing in this class removes entries.
    @VisibleForTesting
    public static final HashMap<String, AspectRatio> CACHE = new HashMap<>(16);

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @NonNull
    public static AspectRatio parse(@NonNull String string) {
        // "16:9" splits into two parts, while "16:9:1" or "169" fails the length check below.
        String[] split = string.split(":");
        if (split.length != 2) {
            throw new NumberFormatException("Illegal AspectRatio string. Must be x:y");
        }
        // parseInt throws NumberFormatException for non-numeric parts or surrounding spaces.
        int x = Integer.parseInt(split[0]);
        int y = Integer.parseInt(split[1]);
        return AspectRatio.create(x, y);
    }

    @NonNull
    public static AspectRatio fromSize(@NonNull SizeProvider size) {
        return create(size.getWidth(), size.getHeight());
    }

    /**
     * gcd求最大公约数
     */
    public static int gcd(int a, int b) {
        // Euclid's algorithm: gcd(1920, 1080) steps through remainders 840, 240 and 120 to 0 and
        // returns 120, and gcd(0, 0) returns 0.
        while (b != 0) {
            int temp = b;
            b = a % b;
            a = temp;
        }
        return a;
    }

    /**
     * 通过gcd(a,b)值创建宽高比
     */
    @NonNull
    public static AspectRatio create(int width, int height) {
        int gcd = gcd(width, height);
        // The gcd > 0 guard avoids dividing by zero for 0:0, so a pair like 1920x1080 becomes 16:9
        // while 0:0 stays as given.
        if (gcd > 0) width /= gcd;
        if (gcd > 0) height /= gcd;

        String key = "" + width + ":" + height;
        AspectRatio value = CACHE.get(key);
        if (value != null) return value;
        value = new AspectRatio(width, height);
        CACHE.put(key, value);
        return value;
    }

    @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass"})
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AspectRatio)) {
            return false;
        }
        AspectRatio other = (AspectRatio) obj;
        //noinspection FloatingPointEquality
        return this.ratio() == other.ratio();
    }

    @Override
    public int hashCode() {
        // Equal float quotients give equal bits, which keeps this hash consistent with equals.
        return Float.floatToIntBits(ratio());
    }

    public float ratio() {
        return (float) width / (float) height;
    }

    @NonNull
    public AspectRatio inverse() {
        return create(height, width);
    }

    @Override
    public int compareTo(@NonNull AspectRatio another) {
        return Float.compare(ratio(), another.ratio());
    }

    public boolean matches(@NonNull SizeProvider size, float tolerance) {
        float mine = this.ratio();
        float other = fromSize(size).ratio();
        // The tolerance is an absolute difference between quotients, so 16:9 (about 1.778) matches
        // a 1.78 size within 0.01.
        return Math.abs(mine - other) <= tolerance;
    }

    @NonNull
    @Override
    public String toString() {
        return "" + width + ":" + height;
    }
}
