/*
 * Immutable pair of an integer code and its message text.
 */
package app.ui;

public final class CodeMessage {
	
	public final String message;

    public final int code;
	
	public CodeMessage(int code, String msg) {
		this.message = msg;
		this.code = code;
	}
}
