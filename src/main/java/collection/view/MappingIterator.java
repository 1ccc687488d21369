/*
 * An iterator that maps each element on read and passes remove through to the underlying iterator.
 */
package collection.view;

import app.function.Mapper;
import app.iterators.SwitchIterator;

import java.util.Iterator;

public final class MappingIterator extends SwitchIterator {
   /**
    * The iterator is kept here so that remove acts on the same position the mapped reads came
    * from.
    */
   public final Iterator delegate;

   public MappingIterator(Iterator delegate, Mapper mapper) {
      super(delegate, mapper);
      this.delegate = delegate;
   }

   public final void remove() {
      this.delegate.remove();
   }
}
