// Stand-in for Smithy Kotlin's SigV4 signature calculators (renamed app.support.SigningHelpers; the
// library keeps its own internal): for SigV4, the signing key derived from the secret key, date,
// region and service, and the hex HMAC-SHA256 signature of a string to sign. SigV4a (asymmetric)
// is not carried by this stand-in.
package app.support;

import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAlgorithm;
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig;
import aws.smithy.kotlin.runtime.hashing.HashFunction;
import aws.smithy.kotlin.runtime.hashing.Sha256;
import aws.smithy.kotlin.runtime.time.TimestampFormat;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SigningHelpers {
    private SigningHelpers() {
    }

    public static Calculator calculatorFor(AwsSigningAlgorithm algorithm) {
        if (algorithm != AwsSigningAlgorithm.SIGV4) {
            throw new UnsupportedOperationException("Signing algorithm " + algorithm + " is not supported");
        }
        return new Calculator(algorithm);
    }

    public static final class Calculator {
        private final AwsSigningAlgorithm algorithm;

        Calculator(AwsSigningAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        public AwsSigningAlgorithm getAlgorithm() {
            return algorithm;
        }

        /** A fresh SHA-256 hash for the canonical request. */
        public HashFunction hashFunction() {
            return new Sha256();
        }

        /** kSigning = HMAC(HMAC(HMAC(HMAC("AWS4" + secret, date), region), service), "aws4_request"). */
        public byte[] signingKey(AwsSigningConfig config) {
            String secret = config.getCredentials().getSecretAccessKey();
            String date = config.getSigningDate().format(TimestampFormat.ISO_8601_CONDENSED_DATE);
            byte[] key = hmac(("AWS4" + secret).getBytes(StandardCharsets.UTF_8), date);
            key = hmac(key, config.getRegion());
            key = hmac(key, config.getService());
            return hmac(key, "aws4_request");
        }

        /** Lower-case hex of HMAC-SHA256(signingKey, stringToSign). */
        public String signature(byte[] signingKey, String stringToSign) {
            byte[] mac = hmac(signingKey, stringToSign);
            StringBuilder hex = new StringBuilder(mac.length * 2);
            for (byte b : mac) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        }

        private static byte[] hmac(byte[] key, String data) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
