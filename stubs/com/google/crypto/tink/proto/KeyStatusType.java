// Stand-in for Tink's proto com.google.crypto.tink.proto.KeyStatusType.
package com.google.crypto.tink.proto;

public enum KeyStatusType {
    UNKNOWN_STATUS,
    ENABLED,
    DISABLED,
    DESTROYED
}
