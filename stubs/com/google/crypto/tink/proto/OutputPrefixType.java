// Stand-in for Tink's proto com.google.crypto.tink.proto.OutputPrefixType.
package com.google.crypto.tink.proto;

public enum OutputPrefixType {
    UNKNOWN_PREFIX,
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
