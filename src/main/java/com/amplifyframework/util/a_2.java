/*
 * One Comparator whose ordering is picked by the int given to the constructor. The orderings cover
 * reflection fields, two orderings of f_2 records, events, groups, byte arrays, files by time or
 * by name, and h1_2 values cast to e0_2. Any value outside 0 to 8 falls to the file-name-prefix
 * order.
 */
package com.amplifyframework.util;

import app.model.Event;
import app.model.MoimGroup;

import e2.f_2;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Comparator;

import qf.e0_2;
import qf.h1_2;

public final class a_2 implements Comparator {
    /**
     * Selects the switch branch in compare and is fixed at construction.
     */
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return FieldFinder.a((Field) obj, (Field) obj2);
            case 1: {
                f_2 left = (f_2) obj;
                f_2 right = (f_2) obj2;
                // Descending by b, since right is compared to left, so the larger b sorts first;
                // ties fall to c and then d, both ascending.
                int compare = Integer.compare(right.b, left.b);
                if (compare != 0) {
                    return compare;
                }
                int compareTo = left.c.compareTo(right.c);
                if (compareTo != 0) {
                    return compareTo;
                }
                return left.d.compareTo(right.d);
            }
            case 2: {
                f_2 left = (f_2) obj;
                f_2 right = (f_2) obj2;
                // Every key in this branch is descending: a first, then c and d with the operands
                // swapped.
                int compare = Integer.compare(right.a, left.a);
                if (compare != 0) {
                    return compare;
                }
                int compareTo = right.c.compareTo(left.c);
                if (compareTo != 0) {
                    return compareTo;
                }
                return right.d.compareTo(left.d);
            }
            case 3:
                // The larger lastChatTime sorts first; equal times return 0.
                return Integer.compare(((Event) obj2).lastChatTime, ((Event) obj).lastChatTime);
            case 4:
                // The larger phoneVisitTime sorts first; equal times return 0.
                return Integer.compare(((MoimGroup) obj2).phoneVisitTime, ((MoimGroup) obj).phoneVisitTime);
            case 5:
                byte[] bytes = (byte[]) obj;
                byte[] otherBytes = (byte[]) obj2;
                // Length decides first, so {9,9} sorts before {1,2,3}; only arrays of equal length
                // reach the byte loop.
                if (bytes.length != otherBytes.length) {
                    return bytes.length - otherBytes.length;
                }
                for (int i = 0; i < bytes.length; i++) {
                    byte b = bytes[i];
                    byte b2 = otherBytes[i];
                    if (b != b2) {
                        // Bytes are signed, so 0x80 (-128) sorts before 0x01; the difference of
                        // two bytes cannot overflow int.
                        return b - b2;
                    }
                }
                return 0;
            case 6:
                // Newest file first: obj2's time is compared against obj's.
                return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 7:
                // Both arguments must cast to e0_2 through h1_2, or a ClassCastException is
                // thrown; they order ascending by their a field.
                return ((e0_2) ((h1_2) obj)).a.compareTo(((e0_2) ((h1_2) obj2)).a);
            case 8:
                // Names sort in reverse lexicographic order.
                return ((File) obj2).getName().compareTo(((File) obj).getName());
            default:
                // Compares only the fixed-length name prefixes of the files
                File file = (File) obj;
                File file2 = (File) obj2;
                // Each name must have at least this many characters, or substring throws
                // StringIndexOutOfBoundsException.
                int prefixLength = tf.a_2.f;
                return file.getName().substring(0, prefixLength).compareTo(file2.getName().substring(0, prefixLength));
        }
    }
}
