/*
 * A field descriptor of kind TAG_NONARY whose traits and member list come from a TaggedHelper.
 */
package schema.descriptor;

import app.support.TaggedHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ListFieldDescriptor extends SdkFieldDescriptor {
   public final ArrayList<SdkFieldDescriptor> members;

   public ListFieldDescriptor(TaggedHelper tag) {
      // The helper's secondary set becomes the traits; the cast fails if it is not a
      // LinkedHashSet.
      super(TraitKind.TAG_NONARY, (LinkedHashSet)tag.secondary);
      this.members = (ArrayList)tag.primary;
   }
}
