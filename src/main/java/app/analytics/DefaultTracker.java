/*
 * Tracker component that adds nothing to BaseComponent beyond passing it the context.
 */
package app.analytics;

public final class DefaultTracker extends BaseComponent {
	public DefaultTracker(TrackerContext trackerContext) {
		super(trackerContext);
	}
}
