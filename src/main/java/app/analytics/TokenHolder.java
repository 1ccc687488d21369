/*
 * Immutable holder for one string, set once when it is built.
 */
package app.analytics;

public final class TokenHolder {
	public final String value;

	public TokenHolder(String value) {
		this.value = value;
	}
}
