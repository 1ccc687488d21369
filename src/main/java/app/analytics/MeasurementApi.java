/*
 * Contract for a measurement backend: it reads app and instance ids and the current screen class,
 * sets the user id and default event parameters, logs events, reads and clears conditional user
 * properties, and registers listeners and an event interceptor.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
	
public abstract String getAppId();

public abstract Map getUserProperties(String s, String s1, boolean flag);

public abstract void setUserId(String s);

public abstract void unregisterOnMeasurementListener(ContentHolder listener);

public abstract List getConditionalUserProperties(String s, String s1);

public abstract void addEventRecordingListener(com.google.android.gms.measurement.AppMeasurement.EventInterceptor listener);

public abstract int getMaxUserProperties(String s);

/**
 * Takes an explicit long alongside the event, which logEventNoTimestamp omits.
 */
public abstract void logEvent(String s, String s1, Bundle bundle, long l);

public abstract void setMinimumSessionDuration(String s);

public abstract void logEventNoTimestamp(String s, String s1, Bundle bundle);

public abstract void setDefaultEventParameters(Bundle bundle);

public abstract void registerOnMeasurementListener(ContentHolder listener);

public abstract void clearConditionalUserProperty(String s, String s1, Bundle bundle);

public abstract long generateEventId();

public abstract Object getTestFlag(int flag);

public abstract String getAppInstanceId();

public abstract String getGmpAppId();

public abstract String getCurrentScreenClass();
    
}
