// Stand-in for Kotlin's radix check (CharsKt.checkRadix, obfuscated org.slf4j.helpers.j.b): a
// radix outside 2..36 is refused.
package org.slf4j.helpers;

public final class j {
    private j() {
    }

    public static int b(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }
}
