/*
 * Runs one of four actions on the EventList's TrackerContext, chosen by kind. Each action calls
 * checkReady first; kinds 1 and 2 also check the worker thread, the running state and a non-empty
 * app id before using the request.
 */
package app.analytics;

import com.google.android.gms.common.internal.Preconditions;

public final class StorageTask implements Runnable {
	
	public final int kind;

	public final EventList manager;
	
	public final StorageRequest request;
	
	@Override
	public final void run() {
		switch (kind) {
			case 0: run0(); break;
			case 1: run1(); break;
			case 2: run2(); break;
			default: run3(); break;
		}
	}
	
    public StorageTask(EventList e, StorageRequest storagerequest, int kind) {
    	this.kind = kind;
        manager = e;
        request = storagerequest;
    }

	private void run0() {
		TrackerContext trackerContext = manager.trackerContext;
		trackerContext.checkReady();
		trackerContext.processRequest(request);
	}

	private void run1() {
		TrackerContext trackerContext = manager.trackerContext;
		trackerContext.checkReady();
		trackerContext.getWorker().checkThread();
		trackerContext.checkRunning();
		Preconditions.checkNotEmpty(request.appId);
		trackerContext.applyRequest(request);
	}

	private void run2() {
		TrackerContext trackerContext = manager.trackerContext;
		trackerContext.checkReady();
		trackerContext.getWorker().checkThread();
		trackerContext.checkRunning();
		Preconditions.checkNotEmpty(request.appId);
		// The new consent is parsed from the request, and the previously stored consent is loaded
		// before the new one is saved, so the two can be compared.
		ConsentSettings consentSettings = ConsentSettings.fromString(request.consentString);
		String s = request.appId;
		ConsentSettings consentSettings1 = trackerContext.loadConsent(s);
		trackerContext.getLogger().debugLog.logWithTwoArgs(s, consentSettings, "Setting consent, package, consent");
		trackerContext.saveConsent(s, consentSettings);
		// The request is processed again only when the new consent denies a type the old one did
		// not. Only types present in the parsed map are checked, so a consent string too short to
		// reach a position checks fewer types.
		if (consentSettings.hasNewDenial(consentSettings1,
				(ConsentType[]) consentSettings.values.keySet().toArray(
						new ConsentType[0])))
			trackerContext.processRequest(request);
	}
	
	private void run3() {
		TrackerContext trackerContext = manager.trackerContext;
		trackerContext.checkReady();
		trackerContext.finishRequest(request);
	}
}
