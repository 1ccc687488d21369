// Stand-in for Tink's shaded protobuf InvalidProtocolBufferException: bytes that are not a valid
// message of the expected type.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
