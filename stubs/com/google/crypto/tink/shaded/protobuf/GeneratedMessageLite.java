// Stand-in for Tink's shaded protobuf com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.
package com.google.crypto.tink.shaded.protobuf;

public abstract class GeneratedMessageLite {
    // The builder of a message: instance is the message being built, copyOnWrite readies it for a
    // change, build gives the built message.
    public static class Builder {
        public Object instance;

        public Builder(Object instance) {
            this.instance = instance;
        }

        public void copyOnWrite() {
        }

        public Object build() {
            return instance;
        }
    }
}
