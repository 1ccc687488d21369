// Stand-in for Google Analytics for Firebase measurement's component base (renamed
// app.analytics.DeepLinkHolder): a component of the scion host, which it keeps as helper.
package app.analytics;

public class DeepLinkHolder {

    public final Object helper;

    public DeepLinkHolder(Object helper) {
        this.helper = helper;
    }

    // In its key factory form (Tink's KeyTypeManager.KeyFactory, which shares this renamed name,
    // used by app.core2.Dispatcher): reads a key format, checks it and makes a key from it. This
    // holder knows no key format.

    public com.google.crypto.tink.shaded.protobuf.AbstractMessageLite parseFormat(com.google.crypto.tink.shaded.protobuf.ByteString serialized)
            throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
        throw new com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException("no key format is known");
    }

    public void validateFormat(com.google.crypto.tink.shaded.protobuf.AbstractMessageLite format) throws java.security.GeneralSecurityException {
    }

    public Object createKey(com.google.crypto.tink.shaded.protobuf.AbstractMessageLite format) throws java.security.GeneralSecurityException {
        throw new java.security.GeneralSecurityException("no key format is known");
    }
}
