/*
 * Runs one of three tracking jobs chosen by kind, with owner and first to third holding that job's
 * arguments and timestamp shared by all three. Kind 0 updates the tracker context's current
 * screen, kind 1 passes a value to an event sink, and any other kind records a screen_view with
 * the previous and current screen records.
 */
package app.analytics;

import android.os.Bundle;

public final class DeferredTask implements Runnable {
	public final int kind;
	public final Object owner;
	public final Object first;
	public final Object second;
	public final Object third;
	public final long timestamp;
	
	public DeferredTask(Object owner, Object first,
			Object second, Object third, long timestamp, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.third = third;
		this.timestamp = timestamp;
	}
	
	@Override
	public final void run() {
		switch (this.kind) {
		case 0:
			String screenNameType = (String) this.second;
			EventList eventList = (EventList) this.owner;
			TrackerContext appCtx = eventList.trackerContext;
			String value = (String) this.first;
			// A null value clears the current screen record, but only when no screen name is set
			// or the name matches; for example, a current name of "A" with a second of "B" leaves
			// everything unchanged.
			if (value == null) {
				// Must run on the context's worker thread.
				appCtx.getWorker().assertOnThread();
				String cur = appCtx.currentScreenName;
				if (cur == null || cur.equals(screenNameType)) {
					appCtx.currentScreenName = screenNameType;
					appCtx.currentScreen = null;
				}
			} else {
				String screenClass = (String) this.third;
				long current = this.timestamp;
				// The record gets this task's timestamp, third as its class and first as its
				// value, and then replaces the current screen whatever name was there before.
				ScreenRecord recordx = new ScreenRecord(current, screenClass, value);
				appCtx.getWorker().assertOnThread();
				String last = appCtx.currentScreenName;
				if (last != null) {
					last.equals(screenNameType);
				}
				appCtx.currentScreenName = screenNameType;
				appCtx.currentScreen = recordx;
			}
			return;
			
		case 1:
			TrackingEventSink sink = (TrackingEventSink) this.owner;
			String code = (String) this.first;
			String p = (String) this.second;
			Object v = this.third;
			// The timestamp is passed first, followed by the value and then the two strings.
			sink.record(this.timestamp, v, code, p);
			return;
			
		default:
	        ScreenTracker screenTracker = (ScreenTracker) this.owner;
	        Bundle bundle1 = (Bundle) this.first;
	        ScreenRecord previousScreenRecord = (ScreenRecord) this.second;
	        ScreenRecord currentScreenRecord = (ScreenRecord) this.third;
	  
	        // screen_name and screen_class are removed before the parameters are prepared, so they
	        // are not passed on.
	        bundle1.remove("screen_name");
	        bundle1.remove("screen_class");
	        DeepLinkHolder deepLinkHolder = ((DeepLinkHelper)screenTracker.owner).deepLinkHolder;
	        DeepLinkHelper.checkComponent(deepLinkHolder);
	        Bundle bundle2 = deepLinkHolder.prepareParams("screen_view", bundle1, null, false);
	        screenTracker.recordScreenView(previousScreenRecord, currentScreenRecord, this.timestamp, true, bundle2);
			return;
		}
	}
}
