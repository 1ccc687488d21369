/*
 * Plain holder of total, maximum, minimum, start and last times in milliseconds.
 */
package app.analytics;

public final class TimeStats {
	
	public long totalMillis;
	public long maxMillis;
	public long minMillis;
	public long startMillis;
	public long lastMillis;
}
