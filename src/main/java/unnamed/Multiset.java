package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.CompatibleWith;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.function.ObjIntConsumer;

/**
 * A collection that may contain an element more than once and keeps a count for each distinct
 * element.
 */
@GwtCompatible
public interface Multiset<E> extends Collection<E> {


  /**
   * A descriptor for an element in a multiset, consisting of the element and its count.
   */
  interface Entry<E> {
    /** Returns the multiset element corresponding to this entry. */
    E getElement();

    /** Returns the count of the associated element in the underlying multiset. */
    int getCount();

    /** Returns a textual representation of this entry. */
    @Override
    String toString();
  }

  // Query Operations

  /**
   * Returns the number of occurrences of an element in this multiset (the <i>count</i> of the
   * element).
   *
   * @param element the element to count occurrences of
   * @return the number of occurrences of the element in this multiset
   */
  int count(@CompatibleWith("E") Object element);

  @Override
  boolean contains(Object element);

  @Override
  boolean containsAll(Collection<?> elements);

  @Override
  int size();

  // Bulk Operations

  /**
   * Adds a number of occurrences of an element to this multiset.
   *
   * @param element the element to add occurrences of
   * @param occurrences the number of occurrences of the element to add
   * @return the count of the element before the operation
   */
  @CanIgnoreReturnValue
  int add(E element, int occurrences);

  /**
   * Adds a single occurrence of the specified element to this multiset.
   *
   * @param element the element to add one occurrence of
   */
  @CanIgnoreReturnValue
  @Override
  boolean add(E element);

  /**
   * Removes a number of occurrences of the specified element from this multiset.
   *
   * @param element the element to conditionally remove occurrences of
   * @param occurrences the number of occurrences of the element to remove
   * @return the count of the element before the operation
   */
  @CanIgnoreReturnValue
  int remove(@CompatibleWith("E") Object element, int occurrences);

  /**
   * Removes a <b>single</b> occurrence of the specified element from this multiset, if present.
   *
   * @param element the element to remove one occurrence of
   * @return {@code true} if an occurrence was found and removed
   */
  @CanIgnoreReturnValue
  @Override
  boolean remove(Object element);

  /**
   * Adds or removes the necessary occurrences of an element such that the element attains the
   * desired count.
   *
   * @param element the element to add or remove occurrences of
   * @param count the desired count of the element in this multiset
   * @return the count of the element before the operation
   */
  @CanIgnoreReturnValue
  int setCount(E element, int count);

  /**
   * Conditionally sets the count of an element to a new value, provided that the element has the
   * expected current count.
   *
   * @param element the element to conditionally set the count of
   * @param oldCount the expected present count of the element in this multiset
   * @param newCount the desired count of the element in this multiset
   * @return {@code true} if the condition for modification was met
   */
  @CanIgnoreReturnValue
  boolean setCount(E element, int oldCount, int newCount);

  // Views

  /**
   * Returns the set of distinct elements contained in this multiset.
   *
   * @return the distinct elements in this multiset
   */
  Set<E> elementSet();

  /**
   * Returns the contents of this multiset, grouped into {@code Multiset.Entry} instances, each
   * providing an element of the multiset and the count of that element.
   *
   * @return a set of entries representing the data of this multiset
   */
  Set<Entry<E>> entrySet();

  @Override
  Iterator<E> iterator();

  /**
   * Runs the specified action for each distinct element in this multiset, and the number of
   * occurrences of that element.
   */
  @Beta
  void forEachEntry(ObjIntConsumer<? super E> action);

  // Comparison and hashing

  @Override
  boolean equals(Object object);

  @Override
  int hashCode();
}
