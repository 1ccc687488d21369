// Stand-in for the obfuscated class com.bumptech.glide.d_2, which the shrinker filled with
// members of several libraries. Here only h: aws-config's check that a config-file line is a
// property (FileLineKt's private isProperty(String)): it holds a '=' and a non-blank key before it.
package com.bumptech.glide;

public class d_2 {

    public static boolean h(String line) {
        if (line.indexOf('=') < 0) {
            return false;
        }
        String[] parts = line.split("=", 2);
        return parts.length == 2 && kotlin.text.StringsKt.trim(parts[0]).length() > 0;
    }
}
