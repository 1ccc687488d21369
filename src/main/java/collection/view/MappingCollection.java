/*
 * A live collection view that shows each stored element through a forward mapper and converts
 * incoming elements back with an inverse mapper before writing. Every write goes straight to the
 * delegate, so changes show both ways. Iteration is lazy, and each element is mapped only when it
 * is read.
 */
package collection.view;

import app.function.Mapper;
import app.ui.ActionBarController;

import java.util.Collection;
import java.util.Iterator;

public final class MappingCollection extends MappingBase {
   public final Collection delegate;
   public final Mapper forward;
   public final Mapper inverse;

   public MappingCollection(Collection delegate, Mapper forward, Mapper inverse) {
      super((Collection)delegate, (Mapper)forward, (Mapper)inverse);
      this.delegate = delegate;
      this.forward = forward;
      this.inverse = inverse;
   }

   public final boolean add(Object element) {
      // The stored value is inverse(element), so the mappers must undo each other for the element
      // to read back as itself.
      return this.delegate.add(this.inverse.invoke(element));
   }

   public final boolean addAll(Collection elements) {
      // The incoming elements are converted with ActionBarController.mapCollection, given the
      // inverse and forward mappers, before the bulk call.
      return this.delegate.addAll((Collection)ActionBarController.mapCollection(elements, this.inverse, this.forward));
   }

   public final void clear() {
      this.delegate.clear();
   }

   public final Iterator iterator() {
      return (Iterator)(new MappingIterator(this.delegate.iterator(), this.forward));
   }

   public final boolean remove(Object element) {
      // This only matches a stored element that equals the inverse-mapped argument.
      return this.delegate.remove(this.inverse.invoke(element));
   }

   public final boolean removeAll(Collection elements) {
      return this.delegate.removeAll((Collection)ActionBarController.mapCollection(elements, this.inverse, this.forward));
   }

   public final boolean retainAll(Collection elements) {
      return this.delegate.retainAll((Collection)ActionBarController.mapCollection(elements, this.inverse, this.forward));
   }
}
