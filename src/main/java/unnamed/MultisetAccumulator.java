/*
 * Counting collection backed by an insertion-ordered map from element to count, with a running
 * size equal to the sum of all counts. add, remove and setCount update the map and size together
 * and return the previous count. An element leaves the map when its count reaches zero, so
 * contains is a key lookup. elementSet wraps the live key set read-only, while entrySet and
 * iterator are snapshots built at call time.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ObjIntConsumer;

/**
 * A Multiset keeping a count per distinct element, in the order the elements were first added.
 */
public class MultisetAccumulator<E> extends AbstractCollection<E> implements Multiset<E> {

    /**
     * Every stored count is positive; zero counts are removed, never stored.
     */
    private final Map<E, Integer> counts = new LinkedHashMap<>();
    /**
     * Total of all counts, so size() needs no walk over the map.
     */
    private int size;

    @Override
    public int count(Object element) {
        Integer count = counts.get(element);
        return count == null ? 0 : count;
    }

    @Override
    public boolean contains(Object element) {
        return counts.containsKey(element);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int add(E element, int occurrences) {
        if (occurrences < 0) {
            throw new IllegalArgumentException("occurrences cannot be negative: " + occurrences);
        }
        int old = count(element);
        // Adding zero occurrences changes nothing and creates no entry; e.g. add(x, 3) on count 2
        // stores 5 and returns 2.
        if (occurrences > 0) {
            counts.put(element, old + occurrences);
            size += occurrences;
        }
        return old;
    }

    @Override
    public boolean add(E element) {
        add(element, 1);
        return true;
    }

    @Override
    public int remove(Object element, int occurrences) {
        if (occurrences < 0) {
            throw new IllegalArgumentException("occurrences cannot be negative: " + occurrences);
        }
        int old = count(element);
        if (old == 0 || occurrences == 0) {
            return old;
        }
        // Removing more than is present clears the element; e.g. with count 3, remove 5 takes 3,
        // drops the entry, lowers size by 3 and returns 3.
        int removed = Math.min(old, occurrences);
        if (removed == old) {
            counts.remove(element);
        } else {
            // The cast holds because a positive count means the element is already a key, so it
            // was added as an E.
            @SuppressWarnings("unchecked") E e = (E) element;
            counts.put(e, old - removed);
        }
        size -= removed;
        return old;
    }

    @Override
    public boolean remove(Object element) {
        return remove(element, 1) > 0;
    }

    @Override
    public int setCount(E element, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count cannot be negative: " + count);
        }
        int old = count(element);
        if (count == 0) {
            counts.remove(element);
        } else {
            counts.put(element, count);
        }
        // This handles both growth and shrinking; e.g. going from 4 to 1 lowers size by 3.
        size += count - old;
        return old;
    }

    @Override
    public boolean setCount(E element, int oldCount, int newCount) {
        // Compare-and-set: the count is updated only when the current count equals oldCount.
        if (count(element) != oldCount) {
            return false;
        }
        setCount(element, newCount);
        return true;
    }

    @Override
    public Set<E> elementSet() {
        return Collections.unmodifiableSet(counts.keySet());
    }

    @Override
    public Set<Multiset.Entry<E>> entrySet() {
        Set<Multiset.Entry<E>> entries = new LinkedHashSet<>();
        for (Map.Entry<E, Integer> e : counts.entrySet()) {
            entries.add(new CountEntry<>(e.getKey(), e.getValue()));
        }
        return Collections.unmodifiableSet(entries);
    }

    /**
     * Each element as often as it occurs, distinct elements in the order they were first added.
     */
    @Override
    public Iterator<E> iterator() {
        // Later changes to the multiset don't show in this iterator, and it can't remove.
        List<E> all = new ArrayList<>(size);
        for (Map.Entry<E, Integer> e : counts.entrySet()) {
            all.addAll(Collections.nCopies(e.getValue(), e.getKey()));
        }
        return Collections.unmodifiableList(all).iterator();
    }

    @Override
    public void forEachEntry(ObjIntConsumer<? super E> action) {
        for (Map.Entry<E, Integer> e : counts.entrySet()) {
            action.accept(e.getKey(), e.getValue());
        }
    }

    static final class CountEntry<E> implements Multiset.Entry<E> {
        private final E element;
        private final int count;

        CountEntry(E element, int count) {
            this.element = element;
            this.count = count;
        }

        @Override
        public E getElement() {
            return element;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public String toString() {
            // A count of one shows the bare element, otherwise for example "a x 3".
            return count == 1 ? String.valueOf(element) : element + " x " + count;
        }
    }
}
