// Stand-in for Guava's Multisets (Guava is not on the main class path; its spliteratorImpl is package-private and
// takes Guava's own Multiset): only spliteratorImpl, over the project's unnamed.Multiset.
package com.google.common.collect;

import java.util.Collections;
import java.util.Spliterator;

import unnamed.Multiset;

public final class Multisets {

    private Multisets() {
    }

    /**
     * A spliterator giving each element as often as it occurs, entry after entry.
     */
    public static <E> Spliterator<E> spliteratorImpl(Multiset<E> multiset) {
        return multiset.entrySet().stream()
                .flatMap(entry -> Collections.nCopies(entry.getCount(), entry.getElement()).stream())
                .spliterator();
    }
}
