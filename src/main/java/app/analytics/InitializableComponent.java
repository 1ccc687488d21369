/*
 * Base for components that must be initialized once, counting created and initialized components
 * on the shared tracker.
 */
package app.analytics;

import t2.Throws;

public abstract class InitializableComponent extends BaseComponent {

	public boolean initialized;

	public InitializableComponent(TrackerContext trackerContext) {
		super(trackerContext);
		tracker.createdComponents++;
	}

	public final void checkInitialized() {
		if (!initialized)
			Throws.illegalState("Not initialized");
	}

	public final void initialize() {
		// The flag is set only after onInitialize returns, so if it throws, the component stays
		// uninitialized and initialize can be called again.
		if (!initialized) {
			onInitialize();
			tracker.initializedComponents++;
			initialized = true;
		} else {
			Throws.illegalState("Can't initialize twice");
		}
	}

	public abstract void onInitialize();
}
