// Stand-in for Firebase encoders' Protobuf field annotation (com.google.firebase.encoders.proto.Protobuf)
// as AtProtobuf builds it: a field's tag and integer encoding.
package com.google.firebase.encoders.proto;

public final class Protobuf {

    public final int tag;

    public final IntEncoding intEncoding;

    public Protobuf(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    /** How a protobuf integer field is written. */
    public enum IntEncoding {
        DEFAULT,
        SIGNED,
        FIXED
    }
}
