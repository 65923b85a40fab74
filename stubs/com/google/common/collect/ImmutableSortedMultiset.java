// Stand-in for Guava's ImmutableSortedMultiset (Guava is not on the main class path, and its real class has no
// combine): only the combiner of two accumulating multisets that MultisetMerger calls.
package com.google.common.collect;

import unnamed.Multiset;

public final class ImmutableSortedMultiset {

    private ImmutableSortedMultiset() {
    }

    /**
     * Adds every occurrence held by second to first, and returns first.
     */
    public static <E> Multiset<E> combine(Multiset<E> first, Multiset<E> second) {
        for (Multiset.Entry<E> entry : second.entrySet()) {
            first.add(entry.getElement(), entry.getCount());
        }
        return first;
    }
}
