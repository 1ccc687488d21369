/*
 * Immutable pairing of an HTTP request with the timestamp at which it expires, with equals,
 * hashCode and toString over both fields.
 */
package app.cache;

public final class ExpiringValue {
    public final requests.HttpRequest value;
    public final time.Timestamp expiresAt;

    public ExpiringValue(requests.HttpRequest httpRequest, time.Timestamp timestamp) {
        this.value = httpRequest;
        this.expiresAt = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpiringValue)) {
            return false;
        }
        ExpiringValue expiringValue = (ExpiringValue) obj;
        return this.value.equals(expiringValue.value) && this.expiresAt.equals(expiringValue.expiresAt);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the request's hash plus the hash of the expiry millis.
        return Long.hashCode(this.expiresAt.millis) + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ExpiringValue(value=" + this.value + ", expiresAt=" + this.expiresAt + ")";
    }
}
