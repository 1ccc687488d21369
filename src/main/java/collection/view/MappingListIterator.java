/*
 * A list iterator that maps elements forward when they move in either direction and maps them back
 * before add or set. Index queries pass through unchanged, because mapping keeps each element at
 * its position.
 */
package collection.view;

import app.function.Mapper;
import app.iterators.SwitchIterator;

import java.util.ListIterator;

public final class MappingListIterator extends SwitchIterator implements ListIterator {
   public final ListIterator delegate;
   public final Mapper forward;
   public final ListIterator source;
   public final Mapper inverse;

   public MappingListIterator(ListIterator delegate, Mapper forward, Mapper inverse) {
      super(delegate, forward);
      this.delegate = delegate;
      this.forward = forward;
      // The source field aliases delegate, so reads and writes move the same cursor.
      this.source = delegate;
      this.inverse = inverse;
   }

   public final void add(Object element) {
      this.source.add(this.inverse.invoke(element));
   }

   public final boolean hasPrevious() {
      return this.delegate.hasPrevious();
   }

   public final int nextIndex() {
      return this.delegate.nextIndex();
   }

   public final Object previous() {
      // Backward moves are mapped here, like forward moves in the superclass.
      return this.forward.invoke(this.delegate.previous());
   }

   public final int previousIndex() {
      return this.delegate.previousIndex();
   }

   public final void remove() {
      this.source.remove();
   }

   public final void set(Object element) {
      // This replaces the element last returned by next or previous with its inverse-mapped form.
      this.source.set(this.inverse.invoke(element));
   }
}
