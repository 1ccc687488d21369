/*
 * Maps a Unicode code point to its String, which is a surrogate pair above 0xFFFF.
 */
package app.util;

import java.util.function.IntFunction;

public final class CodePointToString implements IntFunction<String> {
  @Override
  public final String apply(int i) {
    char[] chars = Character.toChars(i);
    String s = String.valueOf(chars);
    return s;
  }
}
