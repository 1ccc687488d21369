/*
 * Describes a field by its trait kind and trait set, along with a version counter that can be
 * changed.
 */
package schema.descriptor;

import kotlin.collections.CollectionsKt;
import app.text.Utils;

import java.util.Set;

public class SdkFieldDescriptor {
   public final TraitKind type;
   /**
    * The only mutable field; it can be changed after construction.
    */
   public int version;
   public final Set<Object> traits;

   public final String toString() {
      // The traits are joined with commas and no limit (-1), giving text such as
      // SdkFieldDescriptor.TraitKind(traits=a,b).
      return Utils.appendAndFinish(new StringBuilder("SdkFieldDescriptor.").append(this.type).append("(traits="), CollectionsKt
            .joinToString(this.traits, ",", "", "", -1, "...", null), ')');
   }

   public SdkFieldDescriptor(TraitKind type, Set traits, int version) {
      this.type = type;
      // The version argument is not stored; every descriptor starts at 0.
      this.version = 0;
      this.traits = traits;
   }

   public SdkFieldDescriptor(TraitKind type, Set traits) {
      this(type, traits, 0);
   }
}
