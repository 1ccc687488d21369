// Stand-in for Tink's shaded protobuf com.google.crypto.tink.shaded.protobuf.AbstractMessageLite: a
// message that knows its serialized size and writes itself; getSerializingExceptionMessage words
// the error when writing fails.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public abstract class AbstractMessageLite {
    public abstract int getSerializedSize();

    public abstract void writeTo(CodedOutputStream output) throws IOException;

    public String getSerializingExceptionMessage(String type) {
        return "Serializing " + getClass().getName() + " to a " + type
                + " threw an IOException (should never happen).";
    }
}
