/*
 * A live List view that reads through a forward mapper and writes through an inverse mapper.
 * Index-based reads, writes and iteration go to the same backing list. Sub-lists and list
 * iterators are wrapped in the same way, so edits made through them also reach the backing list.
 */
package collection.view;

import app.function.Mapper;
import app.marker.Sequenced;
import app.ui.ActionBarController;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

public final class MappingList extends MappingBase implements Sequenced, List {
   public final List base;
   public final Mapper forward;
   public final Mapper inverse;
   /**
    * These three alias base, forward and inverse, so both sets of names refer to the same list and
    * mappers.
    */
   public final List source;
   public final Mapper readMapper;
   public final Mapper writeMapper;

   public MappingList(List base, Mapper forward, Mapper inverse) {
      super((Collection)base, forward, inverse);
      this.base = base;
      this.forward = forward;
      this.inverse = inverse;
      this.source = base;
      this.readMapper = forward;
      this.writeMapper = inverse;
   }

   public final boolean add(Object element) {
      return this.source.add(this.writeMapper.invoke(element));
   }

   public final boolean addAll(int index, Collection elements) {
      return this.source
         .addAll(index, (Collection)ActionBarController.mapCollection(elements, this.writeMapper, this.readMapper));
   }

   public final void clear() {
      this.source.clear();
   }

   public final Object get(int index) {
      // Only the requested element is mapped, on each call, so the view never holds copies.
      return this.forward.invoke(this.base.get(index));
   }

   public final int indexOf(Object element) {
      // The search runs on stored values, so it returns -1 unless some stored element equals
      // inverse(element).
      return this.base.indexOf(this.inverse.invoke(element));
   }

   public final Iterator iterator() {
      return (Iterator)(new MappingIterator(this.source.iterator(), this.readMapper));
   }

   public final int lastIndexOf(Object element) {
      return this.base.lastIndexOf(this.inverse.invoke(element));
   }

   public final ListIterator listIterator() {
      return (ListIterator)(new MappingListIterator(
         this.source.listIterator(), this.readMapper, this.writeMapper
      ));
   }

   public final Object remove(int index) {
      // The removed stored value is mapped forward, so callers get it in the view's form.
      return this.readMapper.invoke(this.source.remove(index));
   }

   public final boolean removeAll(Collection elements) {
      return this.source
         .removeAll((Collection)ActionBarController.mapCollection(elements, this.writeMapper, this.readMapper));
   }

   public final void replaceAll(UnaryOperator operator) {
      // This always throws, even though single-element writes such as set pass through.
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final boolean retainAll(Collection elements) {
      return this.source
         .retainAll((Collection)ActionBarController.mapCollection(elements, this.writeMapper, this.readMapper));
   }

   public final Object set(int index, Object element) {
      // The new value is stored as inverse(element), and the old value is returned as
      // forward(old). With forward x*2 and inverse x/2, set(0, 10) stores 5 and returns twice the
      // old value.
      return this.readMapper.invoke(this.source.set(index, this.writeMapper.invoke(element)));
   }

   public final void sort(Comparator comparator) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final List subList(int startIndex, int endIndex) {
      // The sub-list is backed by the source's sub-list, so changes to it reach this list.
      return ActionBarController.mapList(
         this.source.subList(startIndex, endIndex), this.readMapper, this.writeMapper
      );
   }

   public final void add(int index, Object element) {
      this.source.add(index, this.writeMapper.invoke(element));
   }

   public final boolean remove(Object element) {
      // This overload takes an element rather than an index and removes the first stored value
      // equal to its inverse.
      return this.source.remove(this.writeMapper.invoke(element));
   }

   public final boolean addAll(Collection elements) {
      return this.source.addAll((Collection)ActionBarController.mapCollection(elements, this.writeMapper, this.readMapper));
   }

   public final ListIterator listIterator(int index) {
      return (ListIterator)(new MappingListIterator(
         this.source.listIterator(index), this.readMapper, this.writeMapper
      ));
   }
}
