/*
 * Reduction combiner that passes both multiset accumulators to ImmutableSortedMultiset.combine and
 * returns the first. Arguments of any other type fail the casts with ClassCastException.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.BinaryOperator;

public final class MultisetMerger implements BinaryOperator {
    public static final MultisetMerger INSTANCE = new MultisetMerger();

    @Override
    public final Object apply(Object multiset1, Object multiset2) {
        MultisetAccumulator accumulator = (MultisetAccumulator) multiset1;
        ImmutableSortedMultiset.combine(accumulator, (MultisetAccumulator) multiset2);
        return accumulator;
    }
}
