/*
 * Gathers static helpers that each build a message and throw, so a caller can fail with one call.
 * None of them returns normally. Most join a prefix with one or more values through StringBuilder
 * and throw IllegalArgumentException, IllegalStateException, RuntimeException,
 * ArrayIndexOutOfBoundsException or JsonSyntaxException. Separately, each instance is a Visitor
 * whose fixed kind selects which FeedLove visit method dispatch calls.
 */
package checks;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.play_billing.zzhr;
import com.google.gson.JsonSyntaxException;

import dispatch.BitmapUtil;
import dispatch.FeedLove;
import app.util.Visitor;

public final class Preconditions implements Visitor {
   /**
    * Set at construction and never changed; dispatch reads it to pick the visit method.
    */
   public final int kind;


   public Preconditions(int kind) {
      this.kind = kind;
   }

   public static void throwUnsupportedOperation() {
      throw new UnsupportedOperationException();
   }

   /**
    * Casts character to char so the message shows the character itself: (65, 3) gives "Failed
    * writing A at index 3".
    */
   public static void throwWriteFailure(int character, int index) {
      StringBuilder builder = new StringBuilder();
      builder.append("Failed writing ");
      builder.append((char)character);
      builder.append(" at index ");
      builder.append(index);
      throw new ArrayIndexOutOfBoundsException(builder.toString());
   }

   public static void throwIllegalArgumentWithCode(int value, String prefix) {
      // The message is prefix followed by the decimal value, so prefix "size " and 5 give "size
      // 5".
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      throw new IllegalArgumentException(builder.toString());
   }

   public static void throwUtf8LengthOverflow(long length) {
      throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
   }

   /**
    * fragment must not be null, because its toString is called while building the message.
    */
   public static void throwAlreadyAttached(Fragment fragment, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(fragment.toString());
      builder.append(" is already attached to a FragmentManager.");
      throw new IllegalStateException(builder.toString());
   }

   public static void throwIllegalStateOf(Object message) {
      // Calls message.toString() directly, so a null message throws NullPointerException rather
      // than IllegalStateException.
      throw new IllegalStateException(message.toString());
   }

   public static void throwParameterCountMismatch(Object first, int expected, Object second, int found) {
      // Concatenation order is first, second, expected, then found, so ("f", 2, " expects ", 3)
      // gives "f expects 2 parameters found 3".
      throw new IllegalArgumentException("" + first + second + expected + " parameters found " + found);
   }

   public static void throwIllegalArgumentPair(Object first, Object second) {
      // The two values are joined with no separator, and a null prints as "null".
      throw new IllegalArgumentException("" + first + second);
   }

   public static void throwIllegalStateWithValue(Object value, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      throw new IllegalStateException(builder.toString());
   }

   public static void throwBillingFailure(String message) {
      // The zzhr is built and thrown inside the try, so the catch hands it, or anything its
      // constructor throws, to rethrowUnchecked, which lets it leave this method without a throws
      // clause.
      try {
         zzhr exception = new zzhr(message);
         throw exception;
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public static void throwIllegalArgumentJoined(String prefix, Object first, Object second, Object third, Object fourth) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(first);
      builder.append(second);
      builder.append(third);
      builder.append(fourth);
      throw new IllegalArgumentException(builder.toString());
   }

   public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
      // cause is kept as the RuntimeException's cause, so its stack trace stays attached.
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      throw new RuntimeException(builder.toString(), cause);
   }

   /**
    * Appends into the caller's own builder, so that builder is changed before the throw.
    */
   public static void throwIllegalStateAppended(StringBuilder builder, Object value) {
      builder.append(value);
      throw new IllegalStateException(builder.toString());
   }

   public static void throwIllegalArgumentAppended(StringBuilder builder, Object first, Object second) {
      builder.append(first);
      builder.append(second);
      throw new IllegalArgumentException(builder.toString());
   }

   public static void throwRuntime(Throwable cause) {
      throw new RuntimeException(cause);
   }

   public static void throwIllegalStateWithCode(int value, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      throw new IllegalStateException(builder.toString());
   }

   public static void throwIllegalArgumentWithValue(Object value, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      throw new IllegalArgumentException(builder.toString());
   }

   public static void throwIllegalArgumentConcat(String prefix, Object first, Object second, Object third, Object fourth) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(first);
      builder.append(second);
      builder.append(third);
      builder.append(fourth);
      throw new IllegalArgumentException(builder.toString());
   }

   public static void throwIllegalArgumentFor(Object value, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      throw new IllegalArgumentException(builder.toString());
   }

   public static void throwIllegalStateWrapped(Object value, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      throw new IllegalStateException(builder.toString());
   }

   public static void throwRuntimeWithValue(Object value, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      throw new RuntimeException(builder.toString());
   }

   /**
    * JsonSyntaxException is Gson's unchecked parse failure; it carries prefix plus value.
    */
   public static void throwJsonSyntax(Object value, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      throw new JsonSyntaxException(builder.toString());
   }


   /**
    * Kind 27 calls visitExtra and 28 calls visitAlternate. Every other kind, including the 0 used
    * by DefaultChecks, calls visit, and each call passes the same bitmapUtil.
    */
   @Override
   public void dispatch(FeedLove feedLove, BitmapUtil bitmapUtil) {
      switch(this.kind) {
      case 27:
         feedLove.visitExtra(bitmapUtil);
         return;
      case 28:
         feedLove.visitAlternate(bitmapUtil);
         return;
      default:
         feedLove.visit(bitmapUtil);
         return;
      }
   }


   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to the type variable is unchecked and erased at run time, so thrown is rethrown
      // unchanged; the RuntimeException return type only lets callers write throw
      // rethrowUnchecked(...).
      throw (T) thrown;
   }
}
