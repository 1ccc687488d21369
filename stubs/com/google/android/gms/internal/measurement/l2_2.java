// Stand-in for Google Analytics for Firebase's event proto (renamed
// com.google.android.gms.internal.measurement.l2_2): a time and parameters; p() makes a builder,
// A sets the time, b() serializes it.
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class l2_2 {
    public long timestamp;
    public final List<n2_2> params = new ArrayList<>();

    public static k2_2 p() {
        return new k2_2();
    }

    public static void A(long timestamp, l2_2 event) {
        event.timestamp = timestamp;
    }

    /** Time, then each parameter's name and value as text. */
    public byte[] b() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(timestamp);
            out.writeInt(params.size());
            for (n2_2 param : params) {
                out.writeUTF(String.valueOf(param.name));
                out.writeUTF(String.valueOf(param.value));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
