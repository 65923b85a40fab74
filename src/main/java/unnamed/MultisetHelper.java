/*
 * Applies Java functional callbacks to a multiset by walking its entry set, either once per
 * occurrence or once per distinct element with its count, and exposes a spliterator built by
 * Multisets.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.collect.Multisets;

import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;

public final class MultisetHelper {

    /**
     * Calls consumer count times in a row for each distinct element, e.g. an entry of "a" with
     * count 3 yields "a", "a", "a"; a count of zero yields nothing.
     */
    public static void forEachElement(Multiset<?> multiset, Consumer<?> consumer) {
        NullChecks.checkNotNull(consumer);
        multiset
                .entrySet()
                .forEach(
                        entry -> {
                            Object elem = entry.getElement();
                            int count = entry.getCount();
                            for (int i = 0; i < count; ++i) {
                                ((Consumer<Object>) consumer).accept(elem);
                            }
                        });
    }

    /**
     * Calls consumer once per distinct element together with its count, so repeats are not
     * expanded.
     */
    @Beta
    public static void forEachEntry(Multiset<?> multiset, ObjIntConsumer<?> consumer) {
        NullChecks.checkNotNull(consumer);
        multiset.entrySet().forEach(entry -> ((ObjIntConsumer<Object>) consumer).accept(entry.getElement(), entry.getCount()));
    }

    public static Spliterator<?> spliterator(Multiset<?> multiset) {
        return Multisets.spliteratorImpl(multiset);
    }
}
