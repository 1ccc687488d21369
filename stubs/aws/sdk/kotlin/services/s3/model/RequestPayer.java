// Stand-in for the AWS SDK for Kotlin's S3 model RequestPayer (s3-jvm, which is not on the build's
// class path): who pays for a request, by its wire name; Requester.INSTANCE is the one named value
// and SdkUnknown carries any other name.
package aws.sdk.kotlin.services.s3.model;

public abstract class RequestPayer {
    public abstract String getValue();

    @Override
    public String toString() {
        return getValue();
    }

    /**
     * The requester pays, wire name "requester".
     */
    public static final class Requester extends RequestPayer {
        public static final Requester INSTANCE = new Requester();

        private Requester() {
        }

        @Override
        public String getValue() {
            return "requester";
        }
    }

    /**
     * A payer name the SDK does not know, kept as given.
     */
    public static final class SdkUnknown extends RequestPayer {
        public final String value;

        public SdkUnknown(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
