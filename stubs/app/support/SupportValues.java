// Stand-in for the AWS SDK's SigV4 attribute values as its sigV4() builder names them (renamed
// app.support.SupportValues): ENABLED is the unsigned-payload hash specification.
package app.support;

import aws.smithy.kotlin.runtime.auth.awssigning.HashSpecification;

public final class SupportValues {
    public static final HashSpecification ENABLED = HashSpecification.UnsignedPayload.INSTANCE;

    private SupportValues() {
    }
}
