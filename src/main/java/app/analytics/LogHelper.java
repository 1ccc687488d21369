/*
 * Binds a TrackingLogger to one level and two fixed flags, so each call supplies only a message
 * and up to three arguments, with null in unused slots.
 */
package app.analytics;

public final class LogHelper {
	
	public final TrackingLogger logger;
	public final int logLevel;
	
	public final boolean validationState;
	public final boolean secondaryFlag;

	public LogHelper(TrackingLogger trackinglogger, int logLevel, boolean flag, boolean flag1) {
		logger = trackinglogger;
		this.logLevel = logLevel;
		validationState = flag;
		secondaryFlag = flag1;
	}

	public final void log(String s) {
		logger.log(logLevel, validationState, secondaryFlag, s, null, null, null);
	}

	public final void logWithArg(Object obj, String s) {
		logger.log(logLevel, validationState, secondaryFlag, s, obj, null, null);
	}

	public final void logWithTwoArgs(Object obj, Object obj1, String s) {
		logger.log(logLevel, validationState, secondaryFlag, s, obj, obj1, null);
	}

	/**
	 * Unlike the other methods, this one takes the message first.
	 */
	public final void logWithThreeArgs(String s, Object obj, Object obj1, Object obj2) {
		logger.log(logLevel, validationState, secondaryFlag, s, obj, obj1, obj2);
	}
}
