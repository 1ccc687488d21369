package app.analytics;

import app.errors.ErrorReporter;

/**
 * Counts created and initialized components on the tracker.
 */
public abstract class InitializableComponent extends BaseComponent {

	public boolean initialized;

	public InitializableComponent(TrackerContext trackerContext) {
		super(trackerContext);
		tracker.createdComponents++;
	}

	public final void checkInitialized() {
		if (!initialized)
			ErrorReporter.fail("Not initialized");
	}

	/**
	 * The flag and the count change only after onInitialize returns, so a throw leaves the
	 * component uninitialized. A second call reports failure instead.
	 */
	public final void initialize() {
		if (!initialized) {
			onInitialize();
			tracker.initializedComponents++;
			initialized = true;
		} else {
			ErrorReporter.fail("Can't initialize twice");
		}
	}

	public abstract void onInitialize();
}
